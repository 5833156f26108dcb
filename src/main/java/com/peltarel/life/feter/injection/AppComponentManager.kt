/*
 * Builds the app-wide component at startup. It fills a GlobalConfigModule with the base URL, a
 * global HTTP handler, a log level and an OkHttp hook, then stores the built component in the
 * top-level appComponent property.
 */
package com.peltarel.life.feter.injection

import android.content.Context
import com.peltarel.life.feter.App
import com.peltarel.life.feter.common.ApiUrl
import com.peltarel.life.feter.common.GlobalHttpHandlerImpl
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor

import com.quavimex.base.http.log.RequestInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object AppComponentManager {
    fun init(application: App) {
        val builder = GlobalConfigModule.Builder()
        builder.printHttpLogLevel(RequestInterceptor.Level.NONE)
            .baseurl(ApiUrl.API_URL)
            .globalHttpHandler(GlobalHttpHandlerImpl(application))
            .okhttpConfiguration(object : ClientModule.OkhttpConfiguration {
                // ClientModule.provideClient calls this after it sets its own timeouts and
                // interceptors, so the write timeout and cookie jar here are added last.
                override fun configOkhttp(context: Context, builder: OkHttpClient.Builder) {
                    builder.writeTimeout(10, TimeUnit.SECONDS)
                    // SetCookieCache keeps cookies in memory and SharedPrefsCookiePersistor saves
                    // them to SharedPreferences, so cookies outlast a restart.
                    builder.cookieJar(
                        PersistentCookieJar(
                            SetCookieCache(),
                            SharedPrefsCookiePersistor(context)
                        )
                    )
                }
            })
        // This must finish before anything reads appComponent, because that property is lateinit
        // and throws until it is assigned.
        appComponent = DaggerAppComponent.builder()
            .application(application)
            .globalConfigModule(builder.build())
            .build()
    }
}
