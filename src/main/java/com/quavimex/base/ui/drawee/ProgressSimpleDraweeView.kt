/*
 * Adds the same cache-aware spinner to a plain SimpleDraweeView. setImage also sets placeholder
 * and failure drawables and can hide the placeholder while loading. It forwards load events to
 * loadListener. setImage must record the hide flag and the default drawable before the request is
 * submitted, because loadingFadeIn and loadingFadeOut read them. onMeasure and dispatchDraw size
 * the spinner to the view and paint it over the image.
 */
package com.quavimex.base.ui.drawee

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.quavimex.base.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class ProgressSimpleDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleDraweeView(context, attrs, defStyleAttr) {
    private lateinit var progressDrawable: ProgressDrawable
    /**
     * The drawable passed to setImage. After fade-out it is restored as the placeholder when
     * loadingHideDrawable is true.
     */
    private var defaultDrawable: Drawable? = null
    private var lastRequestUri: Uri? = null
    /**
     * When true, the placeholder is removed while the spinner runs and put back after it fades
     * out.
     */
    private var loadingHideDrawable = false
    /**
     * Set to null in onDetachedFromWindow, so callers must assign it again after the view is
     * re-attached.
     */
    var loadListener: onFrescoLoadListener? = null

    init {
        progressDrawable = ProgressDrawable(context, this)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ProgressSimpleDraweeView
        )
        progressDrawable.setCenterRadius(
            typedArray.getDimensionPixelOffset(
                R.styleable.ProgressSimpleDraweeView_progressSize,
                QMUIDisplayHelper.dp2px(context, 15)
            )
        )
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        progressDrawable.setBounds(0, 0, measuredWidth, measuredHeight)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        canvas?.let {
            progressDrawable.draw(it)
        }
    }

    fun setImage(
        url: String?,
        resourceDrawable: Drawable? = null,
        callerContext: Any? = null,
        hide: Boolean = false
    ) {
        loadingHideDrawable = hide
        defaultDrawable = resourceDrawable
        // A null resourceDrawable leaves the hierarchy's current placeholder and failure image
        // unchanged.
        if (resourceDrawable != null) {
            hierarchy.setPlaceholderImage(resourceDrawable, ScalingUtils.ScaleType.CENTER_CROP)
            hierarchy.setFailureImage(resourceDrawable, ScalingUtils.ScaleType.CENTER_CROP)
        }
        // The actual image uses ScaleTypeFillCenterInside, while placeholder and failure images
        // use CENTER_CROP.
        hierarchy.actualImageScaleType = ScaleTypeFillCenterInside
        lastRequestUri = null
        if (!url.isNullOrEmpty()) {
            lastRequestUri = Uri.parse(url)
        }
        // Stops any spinner from the previous request before the new controller is built.
        progressDrawable.stop()
        val listener = object : BaseControllerListener<ImageInfo>() {
            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                loadingFadeOut()
                loadListener?.onFailure(throwable)
            }

            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                super.onFinalImageSet(id, imageInfo, animatable)
                loadingFadeOut()
                loadListener?.onSuccess(imageInfo)
            }

            // Intermediate events are forwarded as well. A progressive load can therefore call
            // onSuccess twice, once for the intermediate image and once for the final one.
            override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
                super.onIntermediateImageFailed(id, throwable)
                loadingFadeOut()
                loadListener?.onFailure(throwable)
            }

            override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                super.onIntermediateImageSet(id, imageInfo)
                loadingFadeOut()
                loadListener?.onSuccess(imageInfo)
            }

            override fun onSubmit(id: String?, callerContext: Any?) {
                super.onSubmit(id, callerContext)
                // Only show the progress indicator when the image is not already in memory
                if (lastRequestUri != null) {
                    // onStart is sent only from loadingFadeIn, so an image already in the memory
                    // cache gets onSuccess with no onStart before it.
                    if (!Fresco.getImagePipeline().isInBitmapMemoryCache(lastRequestUri)) {
                        loadingFadeIn()
                    }
                }

            }
        }

        // A null or empty url gives a null uri and leaves lastRequestUri null, so no spinner and
        // no onStart occur.
        controller = controllerBuilder
            .setControllerListener(listener as ControllerListener<Any>)
            .setCallerContext(callerContext)
            .setUri(if (!url.isNullOrEmpty()) Uri.parse(url) else null)
            .setOldController(controller)
            .build()
    }

    private fun loadingFadeOut() {
        // Example: with hide = true and drawable D, an uncached submit clears the placeholder and
        // shows the spinner. When the final image arrives, this block stops the spinner and sets D
        // again.
        progressDrawable.fadeOut(500) {
            progressDrawable.stop()
            if (loadingHideDrawable && defaultDrawable != null) {
                hierarchy.setPlaceholderImage(defaultDrawable, ScalingUtils.ScaleType.CENTER_CROP)
            }
        }
    }

    private fun loadingFadeIn() {
        if (!progressDrawable.isRunning()) {
            if (loadingHideDrawable) {
                // Removes the placeholder so that only the spinner shows while the image loads.
                hierarchy.setPlaceholderImage(null)
            }
            progressDrawable.start()
            progressDrawable.fadeIn(500)
            // Because of the isRunning guard, onStart fires once each time the spinner starts.
            loadListener?.onStart()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the listener so the view no longer holds it after leaving the window.
        loadListener = null
    }

}
