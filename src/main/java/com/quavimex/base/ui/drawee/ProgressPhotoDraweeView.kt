/*
 * Shows a zoomable Fresco photo and paints a ProgressDrawable spinner on top of its children.
 * setPhotoUri builds a new controller whose listener fades the spinner in when a request is
 * submitted and the bitmap is not in Fresco's memory cache. Any intermediate image, final image or
 * failure fades the spinner out. A loaded image turns the drawee matrix on and passes its pixel
 * size to update, and a failure turns the matrix off. onMeasure keeps the drawable's bounds equal
 * to the view's size.
 */
package com.quavimex.base.ui.drawee

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.quavimex.base.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import me.relex.photodraweeview.PhotoDraweeView

class ProgressPhotoDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PhotoDraweeView(context, attrs, defStyleAttr) {

    /**
     * Created first thing in init, so it is set before onMeasure or dispatchDraw can use it.
     */
    private lateinit var progressDrawable: ProgressDrawable
    /**
     * The listener's onSubmit reads this field. It is null when the url was null or empty, and
     * then no spinner is shown.
     */
    private var lastRequestUri: Uri? = null

    init {
        progressDrawable = ProgressDrawable(context, this)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ProgressSimpleDraweeView
        )
        // The spinner's center radius comes from the progressSize attribute in pixels and falls
        // back to 15dp when the attribute is not set.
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
        // The spinner is drawn after super.dispatchDraw so that it sits above the photo.
        super.dispatchDraw(canvas)
        canvas?.let {
            progressDrawable.draw(it)
        }
    }

    fun setPhotoUri(url: String?, callerContext: Any? = null) {
        // Cleared first, so a uri from an earlier call cannot drive the cache check for this
        // request.
        lastRequestUri = null
        if (!url.isNullOrEmpty()) {
            lastRequestUri = Uri.parse(url)
        }
        // Stops any spinner left from the previous request before the new controller is built.
        progressDrawable.stop()
        val listener = object : BaseControllerListener<ImageInfo>() {
            override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                super.onIntermediateImageSet(id, imageInfo)
                loadingFadeOut()
                setEnableDraweeMatrix(true)
                if (imageInfo != null) {
                    // Passes the decoded image's width and height so zooming uses the real image
                    // size.
                    update(imageInfo.width, imageInfo.height)
                }
            }

            override fun onSubmit(id: String?, callerContext: Any?) {
                super.onSubmit(id, callerContext)
                // Only show the progress indicator when the image is not already in memory
                if (lastRequestUri != null) {
                    // For example, a url whose bitmap is already decoded in memory never shows the
                    // spinner and goes straight to onFinalImageSet.
                    if (!Fresco.getImagePipeline().isInBitmapMemoryCache(lastRequestUri)) {
                        loadingFadeIn()
                    }
                }

            }

            override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
                super.onIntermediateImageFailed(id, throwable)
                loadingFadeOut()
                setEnableDraweeMatrix(false)
            }

            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                loadingFadeOut()
                setEnableDraweeMatrix(false)
            }

            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                super.onFinalImageSet(id, imageInfo, animatable)
                loadingFadeOut()
                setEnableDraweeMatrix(true)
                if (imageInfo != null) {
                    update(imageInfo.width, imageInfo.height)
                }
            }
        }

        // A null or empty url gives a null uri. Passing the current controller lets the builder
        // reuse it.
        controller = controllerBuilder
            .setControllerListener(listener as com.facebook.drawee.controller.ControllerListener<Any>)
            .setCallerContext(callerContext)
            .setUri(if (!url.isNullOrEmpty()) Uri.parse(url) else null)
            .setOldController(controller)
            .build()
    }


    private fun loadingFadeOut() {
        // stop is not called at once. It runs inside the block passed to fadeOut.
        progressDrawable.fadeOut(500) {
            progressDrawable.stop()
        }
    }

    private fun loadingFadeIn() {
        // The isRunning guard stops a second submit from restarting a spinner that is already
        // visible.
        if (!progressDrawable.isRunning()) {
            progressDrawable.start()
            progressDrawable.fadeIn(500)
        }
    }
}
