/*
 * Draws the adapter's items in rows that are itemHeight tall, five rows high, with divider lines
 * around the middle row. The wheel's position is initPosition plus totalScrollY pixels. Touch
 * moves totalScrollY, and release starts settle, which animates to a whole row. When the animation
 * ends, the row is folded into initPosition, the scroll resets to 0, and the listener is told.
 * setAdapter and setCurrentItem also reset the scroll to 0 but tell no listener. A cyclic wheel
 * wraps indexes, and a wheel that is not cyclic clamps them.
 */
package com.quavimex.base.ui.pickerview.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.quavimex.base.ui.pickerview.adapter.WheelAdapter;
import com.quavimex.base.ui.pickerview.listener.OnItemSelectedListener;

/**
 * A vertical wheel of items; the item in the middle band is the selected one. The user drags or
 * flings it, and it comes to rest on an item.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    /**
     * Sets the measured height. Drawing goes one row past each side, so rows that are partly
     * scrolled into view at the edges still appear.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The item shown in the middle when totalScrollY is 0. */
    private int initPosition;
    /** Pixels scrolled from initPosition, positive towards later items. */
    private float totalScrollY;
    /**
     * The text height times lineSpacingMultiplier. Every scroll, clamp and row calculation works
     * in units of this value.
     */
    private float itemHeight;

    /**
     * The y of the last touch event, so each move adds only the change since then.
     */
    private float lastY;
    private VelocityTracker velocityTracker;
    /**
     * The last settle animation. A new touch or setCurrentItem cancels it, so its end cannot
     * overwrite the newer position.
     */
    private ValueAnimator settleAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintOuterText.setColor(textColorOut);
        paintCenterText.setColor(textColorCenter);
        paintIndicator.setColor(Color.LTGRAY);
        // A divider stroke one density unit (dp) wide, in pixels.
        paintIndicator.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        // setTextSize also measures itemHeight, so the scroll math has a row height before the
        // first layout.
        setTextSize(18f);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps the old index inside the new item range. An empty adapter gives 0.
        initPosition = Math.max(0, Math.min(initPosition, itemCount() - 1));
        totalScrollY = 0;
        // A new layout pass is requested because the measured width depends on the widest item.
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** @param size text size in sp */
    public void setTextSize(float size) {
        // Converts sp to pixels with scaledDensity, so the size follows the user's font scale.
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        paintOuterText.setTextSize(px);
        paintCenterText.setTextSize(px);
        measureItemHeight();
    }

    public void setDividerColor(int dividerColor) {
        paintIndicator.setColor(dividerColor);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        measureItemHeight();
    }

    /** 0 keeps the current color (the builders pass 0 for "not set"). */
    public void setTextColorOut(int textColorOut) {
        if (textColorOut != 0) {
            this.textColorOut = textColorOut;
            paintOuterText.setColor(textColorOut);
            invalidate();
        }
    }

    /** 0 keeps the current color (the builders pass 0 for "not set"). */
    public void setTextColorCenter(int textColorCenter) {
        if (textColorCenter != 0) {
            this.textColorCenter = textColorCenter;
            paintCenterText.setColor(textColorCenter);
            invalidate();
        }
    }

    public int getCurrentItem() {
        int count = itemCount();
        if (count == 0) {
            return 0;
        }
        // Rounds the scroll to the nearest row. With initPosition 3, totalScrollY 130 and
        // itemHeight 50, the result is 3 + round(2.6) = 6.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (cyclic) {
            // Wraps negative indexes too. With an index of -2 and 12 items, ((-2 % 12) + 12) % 12
            // = 10.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    /** Shows the item without telling the listener. */
    public void setCurrentItem(int currentItem) {
        // Cancelling sets that animation's canceled flag, so its end callback does not replace the
        // item set here.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        initPosition = Math.max(0, Math.min(currentItem, itemCount() - 1));
        totalScrollY = 0;
        invalidate();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void measureItemHeight() {
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        // With an ascent of -40 and a descent of 10, one row is 50 × 1.6 = 80 px.
        itemHeight = (fm.descent - fm.ascent) * lineSpacingMultiplier;
        requestLayout();
        invalidate();
    }

    /**
     * Measures every item, so the cost grows with the item count; onMeasure calls it, and so does
     * onDraw when the divider type is WRAP.
     */
    private float maxTextWidth() {
        float max = 0;
        for (int i = 0; i < itemCount(); i++) {
            max = Math.max(max, paintCenterText.measureText(String.valueOf(adapter.getItem(i))));
        }
        return max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) maxTextWidth() + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets the parent's measure spec limit or override the width and height that
        // fit the content.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemCount();
        float centerY = getHeight() / 2f;
        // The middle band is one row tall, centered vertically in the view.
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP) {
            // WRAP dividers span the widest text plus a quarter row on each side, centered
            // horizontally.
            float half = maxTextWidth() / 2f + itemHeight / 4f;
            left = getWidth() / 2f - half;
            right = getWidth() / 2f + half;
        }
        canvas.drawLine(left, top, right, top, paintIndicator);
        canvas.drawLine(left, bottom, right, bottom, paintIndicator);
        // The dividers are drawn even when there are no items.
        if (count == 0) {
            return;
        }
        // Splits the scroll into whole rows and a remainder. floor keeps the remainder in [0,
        // itemHeight) even for negative scroll: -30 with itemHeight 50 gives steps -1 and fraction
        // 20.
        int steps = (int) Math.floor(totalScrollY / itemHeight);
        float fraction = totalScrollY - steps * itemHeight;
        // half is 3, so rows k = -3 to 3 are drawn: seven rows cover the five visible rows plus a
        // partial row at each edge.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = initPosition + steps + k;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float itemCenter = centerY + k * itemHeight - fraction;
            // A row is drawn in the center color while its center is within half a row of the
            // middle.
            Paint paint = Math.abs(itemCenter - centerY) < itemHeight / 2f ? paintCenterText : paintOuterText;
            String text = String.valueOf(adapter.getItem(index));
            float x = (getWidth() - paint.measureText(text)) / 2f;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifts the baseline by -(ascent + descent) / 2 so the text is vertically centered on
            // itemCenter.
            canvas.drawText(text, x, itemCenter - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to other views when there is nothing to scroll.
        if (itemCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastY = event.getY();
                // Stops the parent from taking the vertical drag while the finger is down.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes lastY - y positive, which scrolls toward later items.
                totalScrollY = clamp(totalScrollY + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives the velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                // The fling adds 0.2 s of motion. A finger moving up at 2000 px/s has a velocity
                // of -2000, so the target moves 400 px further, which is eight rows at 50 px.
                // ACTION_CANCEL also settles, so the wheel always rests on an item.
                settle(totalScrollY - velocity * 0.2f);
                break;
            default:
                break;
        }
        return true;
    }

    /** Keeps a wheel that is not cyclic between its first and last item. */
    private float clamp(float scrollY) {
        if (cyclic) {
            return scrollY;
        }
        // The scroll range that keeps the index between 0 and count - 1. With initPosition 2, 10
        // items and itemHeight 50, the range is -100 to 350.
        float min = -initPosition * itemHeight;
        float max = (itemCount() - 1 - initPosition) * itemHeight;
        return Math.max(min, Math.min(scrollY, max));
    }

    /** Scrolls to the item nearest to target, then reports it. */
    private void settle(float target) {
        // Rounding to a whole row, then clamping to bounds that are themselves whole rows, makes
        // the animation end exactly on a row.
        float end = clamp(Math.round(target / itemHeight) * itemHeight);
        // The duration is 150 ms plus 30 ms per row travelled, capped at 600. Five rows take 300
        // ms, and fifteen or more take 600.
        long duration = (long) Math.min(600, 150 + Math.abs(end - totalScrollY) / itemHeight * 30);
        settleAnimator = ValueAnimator.ofFloat(totalScrollY, end);
        settleAnimator.setDuration(duration);
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(animation -> {
            totalScrollY = (float) animation.getAnimatedValue();
            invalidate();
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // One flag per animation, because a cancelled animator still calls onAnimationEnd
            // afterwards.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                // getCurrentItem wraps or clamps the settled row, and moving it into initPosition
                // lets the scroll start again from 0.
                initPosition = getCurrentItem();
                totalScrollY = 0;
                invalidate();
                if (onItemSelectedListener != null) {
                    // This is the only place the listener is called, so it hears only about
                    // scrolls the user made.
                    onItemSelectedListener.onItemSelected(initPosition);
                }
            }
        });
        settleAnimator.start();
    }
}
