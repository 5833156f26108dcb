/*
 * Builds the networking stack: a Retrofit instance on an OkHttpClient, assembled from singleton
 * builders and optional caller hooks. provideClient sets 30-second connect and read timeouts and
 * adds the RequestInterceptor as a network interceptor. When a GlobalHttpHandler exists, it also
 * adds an application interceptor that lets the handler rewrite each request. Each configuration
 * hook runs after the defaults, so it can change them.
 */
package com.peltarel.life.feter.injection

import android.app.Application
import android.content.Context

import com.peltarel.life.feter.data.converter.ToApiResponseConverterFactory
import com.quavimex.base.http.GlobalHttpHandler
import com.quavimex.base.http.log.FormatPrinter
import com.quavimex.base.http.log.RequestInterceptor
import com.quavimex.base.util.FileUtil

import dagger.Module
import dagger.Provides

import io.rx_cache2.internal.RxCache

import java.io.File
import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class ClientModule {
    @Provides
    @Singleton
    fun provideInterceptor(
        handler: GlobalHttpHandler?,
        printer: FormatPrinter,
        level: RequestInterceptor.Level
    ): Interceptor {
        return RequestInterceptor(handler, printer, level)
    }

    @Provides
    @Singleton
    fun provideRetrofit(
        application: Application,
        configuration: RetrofitConfiguration?,
        builder: Retrofit.Builder,
        client: OkHttpClient,
        httpUrl: HttpUrl
    ): Retrofit {
        // The base URL and client are set before the hook, so a RetrofitConfiguration can replace
        // either one.
        builder.baseUrl(httpUrl).client(client)
        configuration?.configRetrofit(application, builder)
        // Retrofit asks converter factories in the order they were added, so
        // ToApiResponseConverterFactory is asked before Gson. Any converter that the hook added
        // comes before both.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ToApiResponseConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
        return builder.build()
    }

    @Provides
    @Singleton
    fun provideClient(
        application: Application,
        configuration: OkhttpConfiguration?,
        builder: OkHttpClient.Builder,
        intercept: Interceptor,
        handler: GlobalHttpHandler?
    ): OkHttpClient {
        builder.connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .addNetworkInterceptor(intercept)

        // As an application interceptor, the handler sees each call once, before OkHttp follows
        // redirects or retries.
        handler?.let {
            builder.addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = handler.onHttpRequestBefore(chain, chain.request())
                    return chain.proceed(request)
                }
            })

        }
        // AppComponentManager's hook adds the 10-second write timeout and the persistent cookie
        // jar at this step.
        configuration?.configOkhttp(application, builder)
        return builder.build()
    }

    @Provides
    @Singleton
    fun provideRetrofitBuilder() = Retrofit.Builder()

    @Provides
    @Singleton
    fun provideClientBuilder() = OkHttpClient.Builder()

    @Provides
    @Singleton
    @Named("RxCacheDirectory")
    fun provideRxCacheDirectory(cacheDir: File): File {
        val file = File(cacheDir, "RxCache")
        FileUtil.createDir(file)
        return file
    }

    @Provides
    @Singleton
    fun provideRxCache(
        application: Application,
        configuration: RxCacheConfiguration?,
        @Named("RxCacheDirectory") cacheDirectory: File
    ): RxCache? {
        return null
    }

    interface RetrofitConfiguration {
        fun configRetrofit(context: Context, builder: Retrofit.Builder)
    }

    interface OkhttpConfiguration {
        fun configOkhttp(context: Context, builder: OkHttpClient.Builder)
    }

    interface RxCacheConfiguration {
        fun configRxCache(context: Context, builder: RxCache.Builder): RxCache
    }

    companion object {
        private const val TIME_OUT = 30
    }
}
