// Stand-in for Crystal Range Seekbar (com.crystal.crystalrangeseekbar, not served), as
// FragmentSettingsBinding and SettingFragment use it: the track and thumb drawing
// both seekbars share, and the mapping between a touch x and a value.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The track and thumb colors and the 12dp thumb radius are fixed here, while the library takes
 * them from layout attributes.
 */
abstract class SeekbarDrawing extends View {
    float min = 0, max = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float thumbRadius;

    SeekbarDrawing(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    float xOf(float value) {
        float span = getWidth() - 2 * thumbRadius;
        return thumbRadius + (max > min ? (value - min) / (max - min) * span : 0);
    }

    float valueAt(float x) {
        float span = Math.max(1, getWidth() - 2 * thumbRadius);
        float v = min + (x - thumbRadius) / span * (max - min);
        return Math.round(Math.max(min, Math.min(max, v)));
    }

    void drawBar(Canvas canvas, float from, float to) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        canvas.drawLine(xOf(from), y, xOf(to), y, paint);
    }

    void drawThumb(Canvas canvas, float value) {
        paint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        canvas.drawCircle(xOf(value), getHeight() / 2f, thumbRadius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec));
    }
}
