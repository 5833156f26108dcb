// Stand-in for Crystal Range Seekbar (com.crystal.crystalrangeseekbar, not served), as
// FragmentSettingsBinding and SettingFragment use it: a one-thumb seekbar. The
// setters take effect on apply(), which also reports the value to the listener.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;

/**
 * Layout attributes reach only View here, so the range and start value come from the setters
 * alone, while the library reads its own XML attributes for them.
 */
public class CrystalSeekbar extends SeekbarDrawing {
    private float pendingMin = 0, pendingMax = 100, startValue = 0, value = 0;
    private OnSeekbarChangeListener listener;

    public CrystalSeekbar(Context context) {
        this(context, null);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalSeekbar setMinValue(float minValue) {
        pendingMin = minValue;
        return this;
    }

    public CrystalSeekbar setMaxValue(float maxValue) {
        pendingMax = maxValue;
        return this;
    }

    public CrystalSeekbar setMinStartValue(float minStartValue) {
        startValue = minStartValue;
        return this;
    }

    public void apply() {
        min = pendingMin;
        max = pendingMax;
        value = Math.max(min, Math.min(max, startValue));
        changed();
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        this.listener = listener;
    }

    private void changed() {
        if (listener != null) listener.valueChanged(Math.round(value));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            float v = valueAt(event.getX());
            if (v != value) {
                value = v;
                changed();
            }
            return true;
        }
        return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBar(canvas, min, value);
        drawThumb(canvas, value);
    }
}
