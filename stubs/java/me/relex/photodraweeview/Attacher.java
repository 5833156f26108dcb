// Stand-in for PhotoDraweeView (me.relex.photodraweeview, not served), as the image screens use it:
// the zoom state of a PhotoDraweeView: pinch zooms between 1x and 3x about the fingers, a drag
// pans a zoomed picture inside the view, a single tap goes to the tap listener.
package me.relex.photodraweeview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Unlike the library's Attacher, this one has no double-tap zoom and no fling after a drag. Its
 * scale range is fixed at 1x to 3x, with no setters for the minimum, medium or maximum scale.
 */
public class Attacher {
    private static final float MAX_SCALE = 3f;
    private final PhotoDraweeView view;
    final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener viewTapListener;
    private OnScaleChangeListener scaleChangeListener;

    Attacher(PhotoDraweeView view) {
        this.view = view;
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = scale(), factor = detector.getScaleFactor();
                factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                if (scaleChangeListener != null) scaleChangeListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                matrix.postTranslate(-dx, -dy);
                keepInside();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) viewTapListener.onViewTap(Attacher.this.view, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        scaleChangeListener = listener;
    }

    float scale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    void reset() {
        matrix.reset();
        view.invalidate();
    }

    boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (scale() > 1f && view.getParent() != null) view.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /** No gap may open between the zoomed view area and the view's edges. */
    private void keepInside() {
        RectF r = new RectF(0, 0, view.getWidth(), view.getHeight());
        matrix.mapRect(r);
        float dx = r.left > 0 ? -r.left : Math.max(0, view.getWidth() - r.right);
        float dy = r.top > 0 ? -r.top : Math.max(0, view.getHeight() - r.bottom);
        matrix.postTranslate(dx, dy);
        view.invalidate();
    }
}
