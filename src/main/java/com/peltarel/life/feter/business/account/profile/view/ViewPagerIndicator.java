/*
 * Draws a row or column of small dots marking the current page of a ViewPager or ViewPager2.
 * setupWithViewPager builds one dot per adapter item through setPageCount and attaches a page
 * listener. Each page selection goes through setSelectedIndex, which restyles the previous and the
 * new dot, and is then forwarded to the single optional listener set by addOnPageChangeListener.
 * Each dot is an ImageView inside its own FrameLayout, and mIndexImages keeps the ImageViews in
 * page order so an index maps straight to its dot. The selected index is saved and restored
 * through a Bundle.
 */
package com.peltarel.life.feter.business.account.profile.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.peltarel.life.feter.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator extends LinearLayout {
    private final static String STATE_INDEX = "STATE_INDEX";
    private final static String STATE_SUPER = "STATE_SUPER";
    private final static int DEF_ICON = R.drawable.shape_white_circle;
    /**
     * Sentinel for mItemSelectIcon: while the selected icon equals this value, dots show selection
     * by color tint instead of by swapping drawables.
     */
    private final static int DEF_VALUE = 10;

    /**
     * mItemSize and mDelimiterSize are in pixels. mSelectedIndex changes only through
     * setSelectedIndex, inside 0..mPageCount-1, or when setPageCount resets it to 0.
     */
    private int mItemSize, mDelimiterSize, mSelectedIndex, mPageCount, mItemColor;

    //选中的颜色
    private int mItemSelectedColor;
    private int mItemIcon;
    private int mItemSelectIcon = DEF_VALUE;
    /**
     * Holds the ImageViews rather than their FrameLayout boxes, so tinting reaches the drawn dot.
     */
    private final List<ImageView> mIndexImages = new ArrayList<>();

    /**
     * Only one forwarded listener is held; it stays null until set, and every page callback checks
     * for that.
     */
    private ViewPager.OnPageChangeListener mListener;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mItemSize = QMUIDisplayHelper.dp2px(context, 8);  //获取8dp的pixel值
        mItemSelectedColor = ContextCompat.getColor(context, R.color.colorAccent);
        mItemColor = ContextCompat.getColor(context, R.color.white);
        // The gap between dots equals the dot size; for example, 8dp at 2x density gives 16 px
        // dots with 16 px gaps.
        mDelimiterSize = mItemSize;
        mItemIcon = DEF_ICON;
        // Keeping this at DEF_VALUE makes both createItem and setSelectedIndex use color tinting.
        mItemSelectIcon = DEF_VALUE;
        //判别模式
        if (isInEditMode())
            createEditModeLayout();

    }

    /**
     * 布局编辑器预览用
     */
    private void createEditModeLayout() {
        // mPageCount stays 0 here, so setSelectedIndex ignores every index while the preview dots
        // are shown.
        for (int i = 0; i < 5; i++)
            addView(createBoxedItem(i));
    }

    public void setupWithViewPager(ViewPager2 viewPager2) {
        // The adapter must be attached before this call, because its count is read here; later
        // adapter changes do not rebuild the dots.
        setPageCount(viewPager2.getAdapter().getItemCount());
        // Each call registers another callback, so calling it twice delivers every page event
        // twice.
        viewPager2.registerOnPageChangeCallback(new OnPageChangeListener2());
    }

    public void setupWithViewPager(@NonNull ViewPager viewPager) {
        setPageCount(viewPager.getAdapter().getCount());
        viewPager.addOnPageChangeListener(new OnPageChangeListener());

    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // This replaces any earlier listener rather than adding to a list.
        this.mListener = listener;
    }

    public void setSelectedIndex(int index) {
        // Out-of-range indexes are ignored without error, and so is every index while mPageCount
        // is 0.
        if (index >= 0 && index <= mPageCount - 1) {

            // The old dot is fetched before mSelectedIndex changes so it can be reset. When index
            // equals the old value, both names refer to one dot, which ends in the selected style.
            ImageView laseSelectedImageView = mIndexImages.get(mSelectedIndex);
            ImageView selectedImageView = mIndexImages.get(index);

            if (mItemSelectIcon == DEF_VALUE) {
                //使用颜色填充
                laseSelectedImageView.setColorFilter(mItemColor, PorterDuff.Mode.SRC_IN);
                selectedImageView.setColorFilter(mItemSelectedColor, PorterDuff.Mode.SRC_IN);
            } else {
                //使用图标遮罩
                laseSelectedImageView.setImageResource(mItemIcon);
                selectedImageView.setImageResource(mItemSelectIcon);
            }


            mSelectedIndex = index;
        }
    }

    public void setPageCount(int count) {
        this.mPageCount = count;
        this.mSelectedIndex = 0;
        removeAllViews();
        // Clearing the child views and mIndexImages together keeps list positions aligned with the
        // new pages.
        mIndexImages.clear();

        for (int i = 0; i < count; i++) {
            addView(createBoxedItem(i));
        }
        // This marks the first page; with a count of 0 the range check skips it.
        setSelectedIndex(mSelectedIndex);
    }

    private FrameLayout createBoxedItem(int i) {

        //FrameLayout = 列表 + 1 FrameLayout作为一个item条目，添加到 + 2
        FrameLayout boxed = new FrameLayout(getContext());

        //ImageView为独立的实体存在，存在于 List 列表，加入FrameLayout
        ImageView item = createItem();
        boxed.addView(item); // + 1
        mIndexImages.add(item); // + 2

        // The box is the same size as the dot, mItemSize on each side.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mItemSize, mItemSize);
        // Only dots after the first get a leading gap: on the left when horizontal, on top when
        // vertical. For example, three 16 px horizontal dots with 16 px gaps span 80 px.
        if (i > 0)
            lp.setMargins(getOrientation() == HORIZONTAL ? mDelimiterSize : 0
                    , getOrientation() == VERTICAL ? mDelimiterSize : 0, 0, 0);
        boxed.setLayoutParams(lp);
        return boxed;
    }

    private ImageView createItem() {
        ImageView img = new ImageView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mItemSize, mItemSize);
        lp.gravity = Gravity.CENTER;
        img.setLayoutParams(lp);
        //设置底图
        img.setImageResource(mItemIcon);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // In tint mode each new dot starts in the unselected color, and setSelectedIndex later
        // tints the chosen one.
        if (mItemSelectIcon == DEF_VALUE) {
            img.setColorFilter(mItemColor, PorterDuff.Mode.SRC_IN);
        }
        return img;
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
        // The parent state is nested under its own key so onRestoreInstanceState can pass it back
        // unchanged.
        b.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        b.putInt(STATE_INDEX, mSelectedIndex);
        return b;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // This cast assumes the state is the Bundle built by onSaveInstanceState.
        Bundle b = (Bundle) state;
        super.onRestoreInstanceState(b.getParcelable(STATE_SUPER));
        // If the dots are not built yet, the range check drops the restored index.
        setSelectedIndex(b.getInt(STATE_INDEX));
    }

    /**
     * Bridges ViewPager events: a page selection updates the dots, and all three callbacks are
     * forwarded.
     */
    private class OnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mListener != null)
                mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // The dots update before the listener is told, so the listener already sees the new
            // selection applied.
            setSelectedIndex(position);
            if (mListener != null)
                mListener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mListener != null)
                mListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Bridges ViewPager2 events to the same ViewPager.OnPageChangeListener type, so one listener
     * can serve both kinds of pager.
     */
    private class OnPageChangeListener2 extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mListener != null)
                mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // As with ViewPager, the dots update before the listener is told of the change.
            setSelectedIndex(position);
            if (mListener != null)
                mListener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mListener != null)
                mListener.onPageScrollStateChanged(state);
        }
    }
}
