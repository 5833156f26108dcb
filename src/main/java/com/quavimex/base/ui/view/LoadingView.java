/*
 * Image view that draws an animated circular progress spinner with a round 3dp stroke coloured
 * from the theme's loading_color attribute. The spinner follows the view's state: becoming VISIBLE
 * or attached to a window starts it, while any other visibility or detaching stops it. start
 * checks isRunning first, so repeated calls leave a running animation alone.
 */
package com.quavimex.base.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.quavimex.base.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;

/**
 * 全局loading
 */
public class LoadingView extends AppCompatImageView {
    /**
     * Created once in init and installed as the image drawable, so colour and start/stop calls act
     * on the spinner being shown.
     */
    private CircularProgressDrawable mProgress;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mProgress = new CircularProgressDrawable(context);
        mProgress.setStrokeCap(Paint.Cap.ROUND);
        // dp2px converts the 3dp width to pixels for the screen density.
        mProgress.setStrokeWidth(QMUIDisplayHelper.dp2px(context, 3));
        mProgress.setColorSchemeColors(QMUIResHelper.getAttrColor(context, R.attr.loading_color));
        setImageDrawable(mProgress);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // INVISIBLE and GONE both fall to stop, so the spinner does not animate while unseen.
        if (visibility == View.VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    /**
     * Replaces the theme colour set in init.
     */
    public void setColorSchemeColors(int... colorSchemeColors) {
        mProgress.setColorSchemeColors(colorSchemeColors);
    }

    /**
     * Start the progress spinner animation.
     */
    public void start() {
        if (!mProgress.isRunning()) {
            mProgress.start();
        }
    }

    /**
     * Stop the progress spinner animation.
     */
    public void stop() {
        mProgress.stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopped on detach so the animation does not keep running while the view is off-window.
        stop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts on attach without checking the current visibility.
        start();
    }
}
