/*
 * A NestedScrollView that keeps a header child pinned and gives its content enough height to
 * scroll. After inflation it finds the content and header children by id. Each scroll shifts the
 * header down by the scroll offset. Each measure pass sets the content's minimum height from the
 * available height, minus the width, plus 20dp. Attaching to a window resets the scroll to the
 * top.
 */
package com.peltarel.life.feter.business.account.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.peltarel.life.feter.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class ProfilePortraitLayout extends NestedScrollView {

    protected View mContentView;
    protected View mStickyHeaderView;

    public ProfilePortraitLayout(@NonNull Context context) {
        this(context, null);
    }

    public ProfilePortraitLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfilePortraitLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups run after inflation so the XML children exist; either may be null, and the
        // later methods check for that.
        mContentView = findViewById(R.id.id_layout);
        mStickyHeaderView = findViewById(R.id.stickyHeaderView);
    }

    /**
     * 每次附加到窗口时滚动回顶部
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        scrollTo(0, 0);
        postInvalidate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mStickyHeaderView != null) {
            // Translating by t cancels the scroll: at t = 150 px the header moves down 150 px and
            // so stays still on screen.
            mStickyHeaderView.setTranslationY(t);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int headerHeight = QMUIDisplayHelper.dp2px(getContext(), 20);
        int phoneHeight = MeasureSpec.getSize(heightMeasureSpec);
        int portraitHeight = MeasureSpec.getSize(widthMeasureSpec);
        // Example: with a 1920 px height, a 1080 px width and 3x density, this gives 1920 - 1080 +
        // 60 = 900 px; the width is used as portraitHeight.
        int height = phoneHeight - portraitHeight + headerHeight;
        if (mContentView != null) {
            // This is set before super.onMeasure so the new minimum applies in this same pass.
            mContentView.setMinimumHeight(height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
