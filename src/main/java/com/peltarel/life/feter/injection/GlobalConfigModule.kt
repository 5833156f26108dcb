/*
 * A Dagger module holding app-wide settings for the network and cache parts of the graph. A
 * Builder collects the settings and passes them to the private constructor, which copies them into
 * read-only properties. The provides methods then expose those values, with a fallback where one
 * is needed. The base URL is the only setting that must be given. Every provides method is
 * @Singleton, so each value is created once for each component.
 */
package com.peltarel.life.feter.injection

import android.app.Application

import com.quavimex.base.cache.Cache
import com.quavimex.base.cache.LruCache
import com.quavimex.base.http.GlobalHttpHandler
import com.quavimex.base.http.log.DefaultFormatPrinter
import com.quavimex.base.http.log.FormatPrinter
import com.quavimex.base.http.log.RequestInterceptor

import dagger.Module
import dagger.Provides

import java.io.File

import javax.inject.Singleton

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The app's settings for the network and cache parts of the graph, set through Builder.
 */
@Module
class GlobalConfigModule private constructor(builder: Builder) {
    /**
     * The properties read the builder once at construction, so changing the builder afterwards
     * does not affect a module that is already built.
     */
    private val baseUrl = builder.baseUrl
    private val handler = builder.handler
    private val okhttpConfiguration = builder.okhttpConfiguration
    private val printHttpLogLevel = builder.printHttpLogLevel

    @Singleton
    @Provides
    fun provideBaseUrl(): HttpUrl = requireNotNull(baseUrl) { "Base URL required" }.toHttpUrl()

    @Singleton
    @Provides
    fun provideGlobalHttpHandler(): GlobalHttpHandler? = handler

    @Singleton
    @Provides
    fun provideOkhttpConfiguration(): ClientModule.OkhttpConfiguration? = okhttpConfiguration

    @Singleton
    @Provides
    fun provideRetrofitConfiguration(): ClientModule.RetrofitConfiguration? = null

    @Singleton
    @Provides
    fun provideRxCacheConfiguration(): ClientModule.RxCacheConfiguration? = null

    @Singleton
    @Provides
    fun provideFormatPrinter(): FormatPrinter = DefaultFormatPrinter()

    /**
     * Everything is logged unless a level was set.
     */
    @Singleton
    @Provides
    fun providePrintHttpLogLevel(): RequestInterceptor.Level = printHttpLogLevel ?: RequestInterceptor.Level.ALL

    @Singleton
    @Provides
    fun provideCacheFile(application: Application): File = application.externalCacheDir ?: application.cacheDir

    @Singleton
    @Provides
    fun provideCacheFactory(application: Application): Cache.Factory =
        Cache.Factory { type -> LruCache<Any, Any>(type.maxSize) }

    /**
     * Each setter returns the builder through apply, so calls chain up to build(), and an unset
     * value stays null until build() copies it.
     */
    class Builder {
        internal var baseUrl: String? = null
        internal var handler: GlobalHttpHandler? = null
        internal var okhttpConfiguration: ClientModule.OkhttpConfiguration? = null
        internal var printHttpLogLevel: RequestInterceptor.Level? = null

        fun baseurl(baseUrl: String) = apply { this.baseUrl = baseUrl }

        fun globalHttpHandler(handler: GlobalHttpHandler) = apply { this.handler = handler }

        fun okhttpConfiguration(configuration: ClientModule.OkhttpConfiguration) =
            apply { this.okhttpConfiguration = configuration }

        fun printHttpLogLevel(level: RequestInterceptor.Level) = apply { this.printHttpLogLevel = level }

        fun build() = GlobalConfigModule(this)
    }
}
