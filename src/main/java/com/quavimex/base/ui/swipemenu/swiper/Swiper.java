package com.quavimex.base.ui.swipemenu.swiper;

import android.view.View;
import android.widget.OverScroller;

/**
 * One side's menu of a swipeable row: which way it opens (direction -1 or 1), how far (the menu
 * view's size), and how a scroll position is clamped to it.
 */
public abstract class Swiper {
    private final int direction;
    private final View menuView;
    protected Checker mChecker;

    public Swiper(int direction, View menuView) {
        this.direction = direction;
        this.menuView = menuView;
        mChecker = new Checker();
    }

    public abstract boolean isMenuOpen(int scrollDis);

    public abstract boolean isMenuOpenNotEqual(int scrollDis);

    public abstract void autoOpenMenu(OverScroller scroller, int scrollDis, int duration);

    public abstract void autoCloseMenu(OverScroller scroller, int scrollDis, int duration);

    public abstract Checker checkXY(int x, int y);

    public abstract boolean isClickOnContentView(View contentView, float clickPoint);

    public int getDirection() {
        return direction;
    }

    public View getMenuView() {
        return menuView;
    }

    /** A scroll position after clamping, and whether the row should go back to closed. */
    public static final class Checker {
        public int x;
        public int y;
        public boolean shouldResetSwiper;
    }
}
