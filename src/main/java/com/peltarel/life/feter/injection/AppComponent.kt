/*
 * Declares the singleton Dagger graph built from the Android injection, app, client, global config
 * and activity/fragment builder modules. A caller binds the Application and a configured
 * GlobalConfigModule through Builder, then uses inject to fill App and the getters to reach shared
 * objects.
 */
package com.peltarel.life.feter.injection

import android.app.Application

import com.peltarel.life.feter.App
import com.peltarel.life.feter.injection.android.ActivityBuilderModule
import com.peltarel.life.feter.injection.android.FragmentBuilderModule
import com.quavimex.base.cache.Cache

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule

import java.io.File

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidInjectionModule::class,
        AppModule::class,
        ClientModule::class,
        GlobalConfigModule::class,
        ActivityBuilderModule::class,
        FragmentBuilderModule::class
    ]
)
interface AppComponent {
    fun inject(app: App)

    fun application(): Application
    fun cacheFile(): File
    fun extras(): Cache<String, Any>

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder

        // Supplies the configured module instance, which AppComponentManager assembles with
        // GlobalConfigModule.Builder.
        fun globalConfigModule(globalConfigModule: GlobalConfigModule): Builder

        fun build(): AppComponent
    }
}
