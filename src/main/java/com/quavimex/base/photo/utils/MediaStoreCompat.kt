/*
 * Launches a camera app to take a photo into a file shared through FileProvider. It keeps that
 * file's path and URI so they can be read once the result returns. The activity and optional
 * fragment are held weakly; with a fragment, its activity is the context and the fragment launches
 * the intent. setCaptureStrategy must be called before dispatchCaptureIntent; without a strategy
 * no file is made and the host activity is finished.
 */
package com.quavimex.base.photo.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.quavimex.base.photo.internal.entity.CaptureStrategy
import com.quavimex.base.ui.BaseActivity
import com.quavimex.base.ui.BaseFragment
import com.quavimex.base.util.AndroidVersionUtil

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

import timber.log.Timber

class MediaStoreCompat(activity: BaseActivity, fragment: BaseFragment? = null) {

    /**
     * Weak references keep this helper from holding the screen alive; once cleared, dispatch does
     * nothing or returns early.
     */
    private var mContext: WeakReference<BaseActivity>? = null
    private var mFragment: WeakReference<BaseFragment>? = null
    /**
     * Stays null until a dispatch creates the file, then holds the last capture's value.
     */
    private var mCurrentPhotoPath: String? = null
    private var mCurrentPhotoUri: Uri? = null
    private var mCaptureStrategy: CaptureStrategy? = null


    init {
        // With a fragment, the activity argument is ignored in favour of fragment.mActivity.
        if (fragment != null) {
            mContext = WeakReference(fragment.mActivity)
            mFragment = WeakReference(fragment)
        } else {
            mContext = WeakReference(activity)
        }
    }

    fun setCaptureStrategy(strategy: CaptureStrategy) {
        mCaptureStrategy = strategy
    }

    fun dispatchCaptureIntent(context: Context, requestCode: Int) {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no installed app handles image capture, the method returns without side effects.
        if (captureIntent.resolveActivity(context.packageManager) != null) {
            var photoFile: File? = null
            // An IOException is only printed and leaves photoFile null, so the else branch below
            // runs.
            try {
                photoFile = createImageFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            if (photoFile != null && mCaptureStrategy != null) {
                val ctx = mContext!!.get() ?: return
                mCurrentPhotoPath = photoFile.absolutePath
                // FileProvider throws IllegalArgumentException if the file lies outside the paths
                // configured for the strategy's authority.
                mCurrentPhotoUri =
                    FileProvider.getUriForFile(ctx, mCaptureStrategy!!.authority, photoFile)
                // From LOLLIPOP_MR1 up, three front-camera extras are set; below it, only the
                // camera-facing one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    captureIntent.putExtra(
                        "android.intent.extras.CAMERA_FACING",
                        Camera.CameraInfo.CAMERA_FACING_FRONT
                    )
                    captureIntent.putExtra(
                        "android.intent.extras.LENS_FACING_FRONT",
                        Camera.CameraInfo.CAMERA_FACING_FRONT
                    )
                    captureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
                } else {
                    captureIntent.putExtra(
                        "android.intent.extras.CAMERA_FACING",
                        Camera.CameraInfo.CAMERA_FACING_FRONT
                    )
                }
                // The camera writes the full image to this URI, and the write grant lets the
                // receiving app open it.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCurrentPhotoUri)
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                // Older platforms need explicit URI grants for every camera app
                if (!AndroidVersionUtil.HAS_SDKVERSION_21) {
                    val resInfoList = context.packageManager.queryIntentActivities(
                        captureIntent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                    for (resolveInfo in resInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        context.grantUriPermission(
                            packageName,
                            mCurrentPhotoUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }
                }
                // Launching from the fragment routes the result to it; if that fragment has been
                // collected, nothing is launched.
                if (mFragment != null) {
                    mFragment!!.get()?.startActivityForResult(captureIntent, requestCode)
                } else {
                    ctx.startActivityForResult(captureIntent, requestCode)
                }
            } else {
                // Reached when the file or strategy is missing; the host activity closes instead
                // of waiting for a result.
                mContext!!.get()?.finish()
            }
        }
    }

    /**
     * Returns null when there is no strategy or the activity has been collected. Otherwise the
     * location comes from PathUtils.getOutFile and is logged.
     */
    private fun createImageFile(): File? {
        if (mCaptureStrategy == null) return null
        return mContext!!.get()?.run {
            PathUtils.getOutFile(this).apply { Timber.d(this.toString()) }
        }
    }

    fun getCurrentPhotoUri(): Uri? {
        return mCurrentPhotoUri
    }

    fun getCurrentPhotoPath(): String? {
        return mCurrentPhotoPath
    }

    companion object {
        /**
         * The application context keeps the check independent of which screen asks.
         */
        fun hasCameraFeature(context: Context): Boolean {
            val pm = context.applicationContext.packageManager
            return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
        }
    }
}
