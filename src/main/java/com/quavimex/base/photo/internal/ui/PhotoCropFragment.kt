/*
 * Shows one image in a uCrop UCropView so the user can crop it, then hands the cropped file to the
 * hosting PhotoActivity. newInstance stores the source Uri, an output file Uri and the crop
 * options in the arguments under uCrop's key names. init builds the top bar and a touch-blocking
 * overlay, then setImageData reads those arguments, applies them through processOptions and starts
 * loading the image. The overlay stays clickable, swallowing touches, until mImageListener reports
 * the load finished, and the done button makes it clickable again while cropAndSaveImage runs. A
 * successful crop goes to PhotoActivity.compression, and any load or crop failure goes to
 * setResultError, which toasts the stack trace and navigates back.
 */
package com.quavimex.base.photo.internal.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding3.view.clicks
import com.quavimex.base.Constant
import com.quavimex.base.R
import com.quavimex.base.ext.offsetStatusBar
import com.quavimex.base.ext.tintStatusBar
import com.quavimex.base.ext.toast
import com.quavimex.base.photo.ui.PhotoActivity
import com.quavimex.base.photo.utils.PathUtils
import com.quavimex.base.ui.BaseFragment
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.model.AspectRatio
import com.yalantis.ucrop.view.TransformImageView
import com.yalantis.ucrop.view.UCropView

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Crop screen whose settings come only from the arguments Bundle, so it should be created through
 * newInstance or given an equivalent Bundle.
 */
class PhotoCropFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_photo_crop

    /**
     * Format and quality used when writing the cropped bitmap; processOptions overwrites both from
     * the arguments before any crop can start.
     */
    private var mCompressFormat = Bitmap.CompressFormat.JPEG
    private var mCompressQuality = 90
    /**
     * Replaced by processOptions only when the arguments hold an array of exactly TABS_COUNT
     * entries.
     */
    private var mAllowedGestures = intArrayOf(1, 2, 3)

    /**
     * Full-size clickable view laid over the crop UI; its isClickable flag decides whether touches
     * reach the crop view.
     */
    private var mBlockingView: View? = null

    /**
     * initView must run first, because setImageData sets up the UCropView listener and the
     * blocking view that loading relies on.
     */
    override fun init(savedInstanceState: Bundle?) {
        initView()

        setImageData()
    }


    private fun initView() {
        offsetStatusBar()
        // throttleFirst ignores repeat taps within 500 ms of the first, so one tap cannot trigger
        // back navigation twice.
        view!!.findViewById<QMUITopBar>(R.id.topbar).addLeftBackImageButton().also {
            it.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        }.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            mActivity.onBackPressed()
        }

        // The done button uses the same 500 ms throttle, so a double tap cannot start two
        // crop-and-save runs.
        view!!.findViewById<QMUITopBar>(R.id.topbar).addRightImageButton(R.drawable.ucrop_ic_done, QMUIViewHelper.generateViewId()).also {
            it.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        }.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            cropAndSaveImage()
        }
        view!!.findViewById<QMUITopBar>(R.id.topbar).setBottomDividerAlpha(0)
        view!!.findViewById<QMUITopBar>(R.id.topbar).setTitle(R.string.crop).also {
            it.setTextColor(Color.WHITE)
            it.setTypeface(Typeface.DEFAULT_BOLD)
        }
        // Set before setImageData calls setImageUri, so the load-complete and load-failure
        // callbacks cannot be missed.
        view!!.findViewById<UCropView>(R.id.ucrop).cropImageView.setTransformImageListener(mImageListener)
        // Added last, so the blocking view sits above every earlier child of rootView and catches
        // touches while the image loads.
        addBlockingView(view!!.findViewById<FrameLayout>(R.id.rootView))
    }

    /**
     * If cropping process is started then we should block all touches.
     * To do that there is a 'blocking' view created on the top of all other views and it becomes clickable.
     */
    private fun addBlockingView(view: ViewGroup) {
        // The view is created only once and then reused on any later call.
        if (mBlockingView == null) {
            mBlockingView = View(context)
            val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            mBlockingView!!.layoutParams = lp
            mBlockingView!!.isClickable = true
        }

        view.addView(mBlockingView)
    }

    private val mImageListener = object : TransformImageView.TransformImageListener {
        override fun onRotate(currentAngle: Float) {
        }

        override fun onScale(currentScale: Float) {
        }

        // Called by uCrop after the image is decoded. It reveals the crop view and releases touch
        // blocking so gestures start working.
        override fun onLoadComplete() {
            if (view!!.findViewById<UCropView>(R.id.ucrop) == null) {
                return
            }
            // Animates the crop view to full opacity over 300 ms, starting slowly and speeding up.
            view!!.findViewById<UCropView>(R.id.ucrop).animate().alpha(1f).setDuration(300).interpolator = AccelerateInterpolator()
            mBlockingView?.isClickable = false
        }

        // A failed decode is handled in the same way as a failed crop.
        override fun onLoadFailure(e: Exception) {
            setResultError(e)
        }

    }

    /**
     * This method extracts all data from the fragment arguments and setups views properly.
     */
    private fun setImageData() {

        // Both Uris are read under uCrop's own key names, which must match what newInstance
        // writes.
        val inputUri = arguments!!.getParcelable<Uri>("com.yalantis.ucrop.InputUri")
        val outputUri = arguments!!.getParcelable<Uri>("com.yalantis.ucrop.OutputUri")
        // Options are applied before setImageUri, so aspect ratio, scale limits and overlay
        // settings are in place when the image is laid out.
        processOptions()
        if (inputUri != null && outputUri != null) {
            try {
                // Rotation and scaling are turned off when PathUtils.isGif reports the input path
                // as a GIF, and turned on otherwise.
                if (PathUtils.isGif(inputUri.path!!)) {
                    view!!.findViewById<UCropView>(R.id.ucrop).cropImageView.setRotateEnabled(false)
                    view!!.findViewById<UCropView>(R.id.ucrop).cropImageView.setScaleEnabled(false)
                } else {
                    view!!.findViewById<UCropView>(R.id.ucrop).cropImageView.setRotateEnabled(true)
                    view!!.findViewById<UCropView>(R.id.ucrop).cropImageView.setScaleEnabled(true)
                }
                view!!.findViewById<UCropView>(R.id.ucrop).cropImageView.setImageUri(inputUri, outputUri)
            } catch (e: Exception) {
                setResultError(e)
            }

        } else {
            // If either Uri is missing, the fragment reports an error and leaves instead of
            // loading anything.
            setResultError(NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)))
        }
    }

    /**
     * This method extracts the crop options from the fragment arguments and using them setups UI and variables.
     */
    private fun processOptions() {
        // Bitmap compression options
        val compressFormatName = arguments!!.getString("com.yalantis.ucrop.CompressionFormatName")
        // A missing or empty format name falls back to JPEG. newInstance always passes JPEG's enum
        // name, which valueOf maps back.
        var compressFormat: Bitmap.CompressFormat? = null
        if (!TextUtils.isEmpty(compressFormatName)) {
            compressFormat = Bitmap.CompressFormat.valueOf(compressFormatName!!)
        }
        mCompressFormat = compressFormat ?: Bitmap.CompressFormat.JPEG

        // Defaults to 90 when the key is absent. newInstance passes 100.
        mCompressQuality = arguments!!.getInt("com.yalantis.ucrop.CompressionQuality", 90)

        // Gestures options
        val allowedGestures = arguments!!.getIntArray("com.yalantis.ucrop.AllowedGestures")
        // Any other array length, or no array, keeps the default gestures of 1, 2 and 3.
        if (allowedGestures != null && allowedGestures.size == TABS_COUNT) {
            mAllowedGestures = allowedGestures
        }

        // Crop image view options
        view!!.findViewById<UCropView>(R.id.ucrop).cropImageView.maxBitmapSize = arguments!!.getInt("com.yalantis.ucrop.MaxBitmapSize", 0)
        // Sets how far the image may be zoomed relative to its starting scale. The default is 10,
        // and newInstance passes 5.
        view!!.findViewById<UCropView>(R.id.ucrop).cropImageView.setMaxScaleMultiplier(arguments!!.getFloat("com.yalantis.ucrop.MaxScaleMultiplier", 10f))
        view!!.findViewById<UCropView>(R.id.ucrop).cropImageView.setImageToWrapCropBoundsAnimDuration(arguments!!.getInt("com.yalantis.ucrop.ImageToCropBoundsAnimDuration", 500).toLong())

        // Overlay view options
        view!!.findViewById<UCropView>(R.id.ucrop).overlayView.setFreestyleCropEnabled(arguments!!.getBoolean("com.yalantis.ucrop.FreeStyleCrop", false))

        view!!.findViewById<UCropView>(R.id.ucrop).overlayView.setDimmedColor(arguments!!.getInt("com.yalantis.ucrop.DimmedLayerColor", ContextCompat.getColor(mActivity, R.color.ucrop_color_default_dimmed)))
        view!!.findViewById<UCropView>(R.id.ucrop).overlayView.setCircleDimmedLayer(arguments!!.getBoolean("com.yalantis.ucrop.CircleDimmedLayer", false))

        view!!.findViewById<UCropView>(R.id.ucrop).overlayView.setShowCropFrame(arguments!!.getBoolean("com.yalantis.ucrop.ShowCropFrame", true))
        view!!.findViewById<UCropView>(R.id.ucrop).overlayView.setCropFrameColor(arguments!!.getInt("com.yalantis.ucrop.CropFrameColor", ContextCompat.getColor(mActivity, R.color.ucrop_color_default_crop_frame)))
        view!!.findViewById<UCropView>(R.id.ucrop).overlayView.setCropFrameStrokeWidth(
                arguments!!.getInt(
                        "com.yalantis.ucrop.CropFrameStrokeWidth",
                        resources.getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)
                )
        )

        view!!.findViewById<UCropView>(R.id.ucrop).overlayView.setShowCropGrid(arguments!!.getBoolean("com.yalantis.ucrop.ShowCropGrid", true))
        view!!.findViewById<UCropView>(R.id.ucrop).overlayView.setCropGridRowCount(arguments!!.getInt("com.yalantis.ucrop.CropGridRowCount", 2))
        view!!.findViewById<UCropView>(R.id.ucrop).overlayView.setCropGridColumnCount(arguments!!.getInt("com.yalantis.ucrop.CropGridColumnCount", 2))
        view!!.findViewById<UCropView>(R.id.ucrop).overlayView.setCropGridColor(arguments!!.getInt("com.yalantis.ucrop.CropGridColor", ContextCompat.getColor(mActivity, R.color.ucrop_color_default_crop_grid)))
        view!!.findViewById<UCropView>(R.id.ucrop).overlayView.setCropGridStrokeWidth(
                arguments!!.getInt(
                        "com.yalantis.ucrop.CropGridStrokeWidth",
                        resources.getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)
                )
        )

        // Aspect ratio options
        val aspectRatioX = arguments!!.getFloat("com.yalantis.ucrop.AspectRatioX", 0f)
        val aspectRatioY = arguments!!.getFloat("com.yalantis.ucrop.AspectRatioY", 0f)

        val aspectRatioSelectedByDefault = arguments!!.getInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0)
        val aspectRatioList = arguments!!.getParcelableArrayList<AspectRatio>("com.yalantis.ucrop.AspectRatioOptions")

        // Explicit X and Y win only when both are positive. For example, newInstance's 1.0 and 1.0
        // give 1.0 (square), and 16 and 9 would give about 1.78.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            view!!.findViewById<UCropView>(R.id.ucrop).cropImageView.targetAspectRatio = aspectRatioX / aspectRatioY
        } else if (aspectRatioList != null && aspectRatioSelectedByDefault < aspectRatioList.size) {
            view!!.findViewById<UCropView>(R.id.ucrop).cropImageView.targetAspectRatio = aspectRatioList[aspectRatioSelectedByDefault].getAspectRatioX() / aspectRatioList[aspectRatioSelectedByDefault].getAspectRatioY()
        } else {
            // With neither source available, 0f is passed to uCrop as the target ratio.
            view!!.findViewById<UCropView>(R.id.ucrop).cropImageView.targetAspectRatio = 0f
        }

        // Result bitmap max size options
        val maxSizeX = arguments!!.getInt("com.yalantis.ucrop.MaxSizeX", 0)
        val maxSizeY = arguments!!.getInt("com.yalantis.ucrop.MaxSizeY", 0)

        // The result size cap is applied only when both sides are positive; a single positive side
        // is ignored.
        if (maxSizeX > 0 && maxSizeY > 0) {
            view!!.findViewById<UCropView>(R.id.ucrop).cropImageView.setMaxResultImageSizeX(maxSizeX)
            view!!.findViewById<UCropView>(R.id.ucrop).cropImageView.setMaxResultImageSizeY(maxSizeY)
        }
    }

    /**
     * Makes the blocking view clickable again, so no gesture can move the image while uCrop crops
     * and writes the output file.
     */
    private fun cropAndSaveImage() {
        mBlockingView!!.isClickable = true

        // Uses the format and quality that processOptions settled on, and writes to the output Uri
        // given in setImageUri.
        view!!.findViewById<UCropView>(R.id.ucrop).cropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, object : BitmapCropCallback {

            override fun onBitmapCropped(
                resultUri: Uri,
                imageWidth: Int, imageHeight: Int
            ) {
                // The blocking view is not released here, because on success the result goes
                // straight to the host activity.
                setResultUri(resultUri)
            }

            override fun onCropFailure(t: Throwable) {
                setResultError(t)
            }
        })
    }

    /**
     * Passes the cropped image file to the hosting [PhotoActivity] for compression.
     */
    private fun setResultUri(uri: Uri) {
        (mActivity as PhotoActivity).compression(File(uri.path))
    }

    /**
     * Shows the crop error as a toast and leaves the screen.
     *
     * @param throwable - throwable.
     */
    private fun setResultError(throwable: Throwable) {
        // The toast text is the full stack trace from Log.getStackTraceString, not just the
        // exception message.
        mActivity.toast(Log.getStackTraceString(throwable), Constant.ToastType.Error)
        // Every error path leaves the screen, whether it comes from missing arguments, a failed
        // load or a failed crop.
        mActivity.onBackPressed()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Re-applies status bar tinting each time this fragment becomes visible again.
        tintStatusBar(true)
    }

    companion object {
        /**
         * Required length of the AllowedGestures array for it to replace mAllowedGestures.
         */
        private const val TABS_COUNT = 3
        /**
         * Builds the fragment with a fixed profile: JPEG at quality 100, no grid, zoom up to 5
         * times, and a square 1:1 crop. outFile becomes the output Uri through Uri.fromFile.
         */
        fun newInstance(srcUri: Uri, outFile: File): PhotoCropFragment =
                PhotoCropFragment().also {
                    it.arguments = Bundle().apply {
                        this.putParcelable("com.yalantis.ucrop.InputUri", srcUri)
                        this.putParcelable("com.yalantis.ucrop.OutputUri", Uri.fromFile(outFile))
                        this.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name)
                        // Turns the grid off. Keys not written here, such as ShowCropFrame, use
                        // the defaults in processOptions.
                        this.putBoolean("com.yalantis.ucrop.ShowCropGrid", false)
                        this.putInt("com.yalantis.ucrop.CompressionQuality", 100)
                        this.putFloat("com.yalantis.ucrop.MaxScaleMultiplier", 5.0f)
                        this.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f)
                        this.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f)
                    }
                }
    }
}
