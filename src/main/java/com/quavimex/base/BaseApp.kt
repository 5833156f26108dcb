/*
 * Sets up shared libraries at process start. It stores the application context statically, creates
 * the cache root and configures Fresco's image pipeline and disk cache. It then installs
 * Fragmentation and turns off Toasty's toast queue.
 */
package com.quavimex.base

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.quavimex.base.cache.CacheDiskHelper
import com.quavimex.base.ui.fragmentation.Fragmentation
import com.quavimex.base.util.FileUtil
import es.dmoral.toasty.Toasty

open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Must run before initFresco, which passes instance to FileUtil.getCacheDir.
        instance = applicationContext
        CacheDiskHelper.init(this)
        initTimber()
        initFresco()
        initFragmentation()

        Toasty.Config.getInstance().allowQueue(false).apply();

    }

    private fun initFragmentation() {
        Fragmentation.builder()
            .stackViewMode(2).debug(false).install()

    }

    private fun initFresco() {
        // 100 × 1024 × 1024 = 104,857,600 bytes is the cap on the main disk cache.
        val diskCacheConfigBuilder = DiskCacheConfig.newBuilder(this)
                .setMaxCacheSize(100L * 1024 * 1024)
        // When no directory is returned, the builder keeps its default base directory.
        val cacheDir = FileUtil.getCacheDir(instance, "Fresco")
        if (cacheDir != null) {
            diskCacheConfigBuilder.setBaseDirectoryPath(cacheDir)
        }
        val config = ImagePipelineConfig
                .newBuilder(this)
                .setDownsampleEnabled(true)
                .setMainDiskCacheConfig(diskCacheConfigBuilder.build())
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build()
        Fresco.initialize(this, config)
    }


    private fun initTimber() {
    }

    companion object {
        /**
         * Set in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: Context
    }

}
