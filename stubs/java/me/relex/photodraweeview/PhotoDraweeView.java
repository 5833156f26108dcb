// Stand-in for PhotoDraweeView (me.relex.photodraweeview, not served), as the image screens use it:
// a Fresco SimpleDraweeView whose picture can be zoomed and panned (see Attacher) while the drawee
// matrix is enabled.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class PhotoDraweeView extends SimpleDraweeView {
    private final Attacher attacher = new Attacher(this);
    private boolean enableDraweeMatrix = true;

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Attacher getAttacher() {
        return attacher;
    }

    public void setEnableDraweeMatrix(boolean enableDraweeMatrix) {
        this.enableDraweeMatrix = enableDraweeMatrix;
        if (!enableDraweeMatrix) attacher.reset();
        invalidate();
    }

    /** The loaded image's size: zoom starts again from the whole picture. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        // The width and height are ignored in this stub, unlike PhotoDraweeView, which passes them
        // to its Attacher so the picture is fitted to the image's real size.
        attacher.reset();
    }

    /** Loads uri; zoom is on while an image is shown, off after a failure. */
    public void setPhotoUri(Uri uri, Context context) {
        enableDraweeMatrix = false;
        setController(Fresco.newDraweeControllerBuilder()
                .setCallerContext(context)
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        enableDraweeMatrix = true;
                        if (imageInfo != null) update(imageInfo.getWidth(), imageInfo.getHeight());
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        setEnableDraweeMatrix(false);
                    }
                })
                .build());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enableDraweeMatrix && attacher.onTouchEvent(event)) return true;
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!enableDraweeMatrix) {
            super.onDraw(canvas);
            return;
        }
        int saved = canvas.save();
        canvas.concat(attacher.matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
