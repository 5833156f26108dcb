/*
 * Sets up process-wide services once the application is created: screen-size adaptation, crash
 * reporting, RxJava error routing, foreground tracking, Kotpref preferences with a shared Gson,
 * Dagger injection, Flurry analytics and a Realm database, then stores the Google key. Kotpref
 * gets its Gson before the Dagger component is created and injected into this class. After that,
 * androidInjector answers every dagger.android lookup made through the application.
 */
package com.peltarel.life.feter

import android.util.Log
import android.view.View
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.crashlytics.android.Crashlytics
import com.peltarel.life.feter.common.AppConstant
import com.peltarel.life.feter.common.ForegroundCallbacks
import com.peltarel.life.feter.injection.AppComponentManager
import com.peltarel.life.feter.injection.getAppComponent
import com.peltarel.life.feter.manager.chat.realm.ChatRealmManager
import com.peltarel.life.feter.manager.chat.realm.DatingModule
import com.peltarel.life.feter.manager.chat.realm.migration.Version2RealmMigration
import com.peltarel.life.feter.manager.spcache.CacheStore
import com.flurry.android.FlurryAgent
import com.quavimex.base.BaseApp
import com.quavimex.base.util.AndroidUtils
import com.quavimex.base.util.gson.GsonUtil
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.fabric.sdk.android.Fabric
import io.reactivex.plugins.RxJavaPlugins
import io.realm.Realm
import io.realm.RealmConfiguration
import javax.inject.Inject
import me.jessyan.autosize.AutoSizeConfig
import timber.log.Timber

class App : BaseApp(), HasAndroidInjector {

    /**
     * Set by getAppComponent().inject(this) in onCreate; reading it before that step throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate() {
        super.onCreate()
        AutoSizeConfig.getInstance().customFragment = true
        AutoSizeConfig.getInstance().isExcludeFontScale = true

        Fabric.with(this, Crashlytics())
        // Undeliverable RxJava errors are logged through Timber instead of being rethrown to crash
        // the process.
        RxJavaPlugins.setErrorHandler { e -> Timber.e(e) }
        ForegroundCallbacks.init(this)
        View(this).setOnClickListener {
            if (AndroidUtils.checkFastClick()) {

            }
        }
        Kotpref.init(this)
        // Gson-backed preference fields serialize through this shared instance, so it must be
        // assigned before any of them is used.
        Kotpref.gson = GsonUtil.gson
        AppComponentManager.init(this)
        getAppComponent().inject(this)
        initFlurry()
        initRealm()
        CacheStore.googleMapApiKey = getString(R.string.google_key)
    }

    private fun initFlurry() {
        // Flurry's version name is the numeric version code turned into text.
        FlurryAgent.setVersionName(AndroidUtils.getVersionCode(BaseApp.instance).toString())
        FlurryAgent.Builder()
            .withCaptureUncaughtExceptions(true)
            .withContinueSessionMillis(10)
            .withLogEnabled(false)
            .withLogLevel(Log.VERBOSE)
            .build(this, AppConstant.FLURRY_API_KEY)
    }

    private fun initRealm() {
        // Realm.init must run before the configuration is built, and the default set below is what
        // later Realm.getDefaultInstance() calls use.
        Realm.init(this)
        val realmConfig = RealmConfiguration.Builder()
            .name("feter.realm")
            .schemaVersion(ChatRealmManager.REALM_VERSION)
            .migration(Version2RealmMigration())
            .deleteRealmIfMigrationNeeded()
            .modules(DatingModule())
            .build()
        Realm.setDefaultConfiguration(realmConfig)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
