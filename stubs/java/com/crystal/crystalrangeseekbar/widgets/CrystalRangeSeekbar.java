// Stand-in for Crystal Range Seekbar (com.crystal.crystalrangeseekbar, not served), as
// FragmentSettingsBinding and SettingFragment use it: a two-thumb range seekbar
// over the layout's min_value..max_value (0..100 when not given). The start values take effect
// on apply(), which also reports them to the listener.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.peltarel.life.feter.R;

public class CrystalRangeSeekbar extends SeekbarDrawing {
    private float startMin = 0, startMax = 100, low = 0, high = 100;
    private boolean draggingLow;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CrystalRangeSeekbar);
        min = a.getFloat(R.styleable.CrystalRangeSeekbar_min_value, min);
        max = a.getFloat(R.styleable.CrystalRangeSeekbar_max_value, max);
        a.recycle();
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        startMin = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        startMax = maxStartValue;
        return this;
    }

    public void apply() {
        low = Math.max(min, Math.min(max, startMin));
        high = Math.max(low, Math.min(max, startMax));
        changed();
    }

    /**
     * The library calls a newly set listener at once with the current values; this stub waits for
     * apply() or a drag.
     */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    private void changed() {
        if (listener != null) listener.valueChanged(Math.round(low), Math.round(high));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float v = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // Picks the nearer thumb wherever the touch lands; the library drags only when the
                // touch hits a thumb.
                draggingLow = Math.abs(v - low) < Math.abs(v - high) || (low == high && (v < low || high >= max));
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (draggingLow) v = Math.min(v, high);
                else v = Math.max(v, low);
                if (draggingLow ? v != low : v != high) {
                    if (draggingLow) low = v;
                    else high = v;
                    changed();
                }
                return true;
            case MotionEvent.ACTION_UP:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBar(canvas, low, high);
        drawThumb(canvas, low);
        drawThumb(canvas, high);
    }
}
