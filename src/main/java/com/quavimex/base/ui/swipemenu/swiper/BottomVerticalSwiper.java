/*
 * Swiper for a menu revealed from the bottom edge by vertical scrolling: it is built with
 * direction -1, judges open state against the menu view's height, drives an OverScroller to finish
 * opening or closing, and clamps touch offsets into the shared checker object before returning it.
 */
package com.quavimex.base.ui.swipemenu.swiper;

import android.view.View;
import android.widget.OverScroller;

public class BottomVerticalSwiper extends Swiper {

  public BottomVerticalSwiper(View menuView) {
    super(-1, menuView);
  }

  @Override public boolean isMenuOpen(int finalY) {
    // The threshold is minus the height times the direction; for a direction of -1 and a height of
    // 200 the menu counts as open from finalY 200 upward.
    return finalY >= -getMenuView().getHeight() * getDirection();
  }

  @Override public boolean isMenuOpenNotEqual(int finalY) {
    return finalY > -getMenuView().getHeight() * getDirection();
  }

  @Override public void autoOpenMenu(OverScroller scroller, int scrollY, int duration) {
    // Starts at |scrollY| and ends at the menu height, e.g. height 200, scrollY -50 scrolls
    // from 50 to 200.
    scroller.startScroll(0, Math.abs(scrollY), 0,
        getMenuView().getHeight() - Math.abs(scrollY), duration);
  }

  @Override public void autoCloseMenu(OverScroller scroller, int scrollY, int duration) {
    // Scrolls from -|scrollY| back to 0.
    scroller.startScroll(0, -Math.abs(scrollY), 0, Math.abs(scrollY), duration);
  }

  @Override public Swiper.Checker checkXY(int x, int y) {
    mChecker.x = x;
    mChecker.y = y;
    // The reset flag is decided on the raw y before clamping, so y -10 becomes 0 but leaves the
    // flag false; only an exact 0 sets it.
    mChecker.shouldResetSwiper = false;
    if (mChecker.y == 0) {
      mChecker.shouldResetSwiper = true;
    }
    if (mChecker.y < 0) mChecker.y = 0;
    if (mChecker.y > getMenuView().getHeight()) mChecker.y = getMenuView().getHeight();
    return mChecker;
  }

  @Override public boolean isClickOnContentView(View contentView, float y) {
    // Only the strip above the menu's height counts as content, e.g. content 1000 high with menu
    // 200 accepts y below 800.
    return y < contentView.getHeight() - getMenuView().getHeight();
  }
}
