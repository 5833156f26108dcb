// Stand-in for BlurView (eightbitlab.com.blurview, not served), as ContactDetailFragment uses it:
// a FrameLayout that draws, under its children, a blurred copy of what the root view set up with
// setupWith shows behind it (captured at 1/8 size, blurred, drawn scaled up).
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {
    private static final int SCALE = 8;
    private ViewGroup root;
    private boolean enabled = true, capturing;
    private Drawable frameClear;
    private BlurAlgorithm algorithm;
    private float radius = 16;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurViewFacade setupWith(ViewGroup rootView) {
        root = rootView;
        algorithm = new RenderScriptBlur(getContext());
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setBlurEnabled(boolean enabled) {
        this.enabled = enabled;
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        frameClear = frameClearDrawable;
        return this;
    }

    @Override
    public BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm) {
        this.algorithm = algorithm;
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        this.radius = radius;
        return this;
    }

    @Override
    public BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
        // The flag is ignored, since each draw recomputes the offsets anyway; the library uses it
        // to skip recalculating the transformation matrix.
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) return; // this view is inside the root it is capturing
        if (enabled && root != null && algorithm != null && getWidth() > 0 && getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth() / SCALE), Math.max(1, getHeight() / SCALE), Bitmap.Config.ARGB_8888);
            Canvas small = new Canvas(bitmap);
            small.scale(1f / SCALE, 1f / SCALE);
            int[] mine = new int[2], theirs = new int[2];
            getLocationInWindow(mine);
            root.getLocationInWindow(theirs);
            small.translate(theirs[0] - mine[0], theirs[1] - mine[1]);
            if (frameClear != null) {
                frameClear.setBounds(0, 0, root.getWidth(), root.getHeight());
                frameClear.draw(small);
            }
            capturing = true;
            try {
                root.draw(small);
            } finally {
                capturing = false;
            }
            canvas.drawBitmap(algorithm.blur(bitmap, radius / SCALE * 2), null, new Rect(0, 0, getWidth(), getHeight()), null);
            bitmap.recycle();
        }
        super.draw(canvas);
    }
}
