/*
 * Runs a photo picking and capture screen driven by the shared SelectionSpec singleton. Once
 * storage permission is granted, it either opens the camera straight away (single-take mode) or
 * loads PhotoFragment backed by a SelectedItemCollection. Tapping media opens a crop or preview
 * fragment. A camera result with request code 2 goes either to PhotoCropFragment or to
 * compression. Compression returns a PhotoResult wrapping the compressed file under
 * FRAGMENT_RESULT_PHOTO with RESULT_OK.
 */
package com.quavimex.base.photo.ui

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.transition.Fade
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import com.quavimex.base.Constant
import com.quavimex.base.R
import com.quavimex.base.ext.showPermissionDeniedDialog
import com.quavimex.base.ext.toast
import com.quavimex.base.photo.internal.compressor.Compress
import com.quavimex.base.photo.internal.compressor.strategy.Luban
import com.quavimex.base.photo.internal.entity.Album
import com.quavimex.base.photo.internal.entity.Item
import com.quavimex.base.photo.internal.entity.PhotoResult
import com.quavimex.base.photo.internal.entity.SelectionSpec
import com.quavimex.base.photo.internal.model.SelectedItemCollection
import com.quavimex.base.photo.internal.ui.AlbumPreviewFragment
import com.quavimex.base.photo.internal.ui.PhotoCropFragment
import com.quavimex.base.photo.internal.ui.adapter.AlbumMediaAdapter
import com.quavimex.base.photo.utils.MediaStoreCompat
import com.quavimex.base.photo.utils.PathUtils
import com.quavimex.base.ui.BaseActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**相册*/
class PhotoActivity : BaseActivity(), AlbumMediaAdapter.CheckStateListener, AlbumMediaAdapter.OnMediaClickListener, AlbumMediaAdapter.OnPhotoCapture {

    companion object {
        const val        CHECK_STATE           = "checkState"
        const val        FRAGMENT_RESULT_PHOTO = "RESULT_PHOTO"
        const val        COMPRES_JPG           = "compress_temp.jpg"
        const val        CROP_JPG              = "crop_temp.jpg"
    }

    private val mRxPermissions by lazy { RxPermissions(this) }//权限
    private var mMediaStoreCompat: MediaStoreCompat? = null//相机相关
    /**
     * Stays null until permission is granted outside single-take mode, which is why saving state
     * uses a safe call.
     */
    private var mSelectedCollection: SelectedItemCollection? = null// 数据管理
    private lateinit var mSpec: SelectionSpec

    override fun onMediaClick(album: Album?, item: Item, adapterPosition: Int, view: View) {
        if (mSpec.crop) {//如有裁切选项
            // With crop enabled the tapped item goes to cropping instead of preview, writing to an
            // output file built from the fixed name CROP_JPG; a null item uri throws here.
            extraTransaction().addSharedElement(view, "Image").start(PhotoCropFragment.newInstance(item.uri!!, PathUtils.getOutFile(this, fileName = CROP_JPG)).apply {
                enterTransition = Fade()
            })
        } else
            extraTransaction().addSharedElement(view, "Image").start(AlbumPreviewFragment.newInstance(album, item, mSelectedCollection!!.dataWithBundle, true).apply {
                enterTransition = Fade()
            })
    }

    override fun getLayoutId() = R.layout.activity_photo

    override fun onCreate(savedInstanceState: Bundle?) {
        mSpec = SelectionSpec.getInstance()
        // The theme has to be set before super.onCreate so it applies to the window and inflated
        // views.
        setTheme(mSpec.themeId)//设置主题
        // In single-take mode only the camera will show, so the enter animation is switched off.
        if (mSpec.singleTakePhoto) overridePendingTransition(0, 0)//单独拍照先关掉出现动画
        super.onCreate(savedInstanceState)
    }

    override fun init(savedInstanceState: Bundle?) {
        // An uninitialised spec means there is nothing to configure the picker, so the screen
        // closes with a cancelled result.
        if (!mSpec.hasInited) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        if (mSpec.needOrientationRestriction()) {
            requestedOrientation = mSpec.orientation
        }
        if (mSpec.capture || mSpec.singleTakePhoto) {// 初始化相机
            mMediaStoreCompat = MediaStoreCompat(this)
            // A capture strategy is required whenever the camera may be used, whether from the
            // grid or in single-take mode.
            if (mSpec.captureStrategy == null) throw RuntimeException("Don't forget to set CaptureStrategy.")
            mMediaStoreCompat!!.setCaptureStrategy(mSpec.captureStrategy!!)
        }
        // requestEach emits one Permission per requested name, and the subscription is disposed at
        // ON_DESTROY.
        mRxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribe { permission ->
                    if (permission.granted) {
                        // Request code 2 is the one handled in onActivityResult.
                        if (mSpec.singleTakePhoto) mMediaStoreCompat!!.dispatchCaptureIntent(this, 2)
                        else {
                            mSelectedCollection = SelectedItemCollection(this).apply { onCreate(savedInstanceState) }
                            // After recreation the fragment may already be restored, so a second
                            // PhotoFragment is not added on top.
                            if (findFragment(PhotoFragment::class.java) == null)
                                loadRootFragment(R.id.container, PhotoFragment())
                        }
                    } else showPermissionDeniedDialog(permission, true)
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled camera, closes the screen. A
        // RESULT_OK with any other request code is ignored.
        if (resultCode == RESULT_OK) when (requestCode) {
            2 -> { // 处理图片
                if (mSpec.crop) {//裁切图片跳转页
                    val currentPhotoUri = mMediaStoreCompat!!.getCurrentPhotoUri()
                    if (findFragment(PhotoCropFragment::class.java) == null) {
                        // Crops the photo just taken, reusing the same CROP_JPG output file name
                        // as the grid path.
                        loadRootFragment(R.id.container, PhotoCropFragment.newInstance(currentPhotoUri!!, PathUtils.getOutFile(this, fileName = CROP_JPG)))
                    }
                } else {
                    val currentPhotoPath = mMediaStoreCompat!!.getCurrentPhotoPath()
                    showLoadingDialog()
                    compression(File(currentPhotoPath))
                }
            }
        }
        else finish()

    }

    /**
     * Compresses to JPEG at quality 80 with the Luban strategy. The work runs on the io scheduler,
     * and the result is delivered on the main thread. On success the compressed file's uri is
     * returned and the screen finishes. On error the stack trace is toasted and the screen
     * finishes without setting RESULT_OK.
     */
    fun compression(file: File) {
        Compress.with(this, file)
                .setFormat(Bitmap.CompressFormat.JPEG)
                .setQuality(80)
                .strategy(Luban())
                .setIgnoreSize(200, false)
                .asFlowable()
                .bindToLifecycle(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Intent().apply {
                        putExtra(FRAGMENT_RESULT_PHOTO, PhotoResult(false, Uri.fromFile(it)))
                        setResult(RESULT_OK, this)
                    }
                    finish()
                }) { e ->
                    toast(Log.getStackTraceString(e), Constant.ToastType.Error)
                    finish()
                }
    }

    override fun onUpdate() {}

    override fun capture() {
        // Does nothing when the camera was never set up, that is when neither capture nor
        // singleTakePhoto is on.
        mMediaStoreCompat?.dispatchCaptureIntent(this, 2)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mSelectedCollection?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The spec is a singleton, so its listeners are cleared to stop it holding callbacks from
        // this destroyed screen.
        mSpec.onCheckedListener = null
        mSpec.onSelectedListener = null
    }

    override fun finish() {
        super.finish()
        // Applied on every finish path, so the screen always closes without an exit animation.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
        setResult(RESULT_CANCELED)
    }

}
