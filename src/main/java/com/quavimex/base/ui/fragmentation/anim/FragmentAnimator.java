package com.quavimex.base.ui.fragmentation.anim;

import androidx.annotation.AnimRes;

/**
 * The four animations of a started screen: how it enters and how the screen below leaves, and on
 * pop how the one below comes back and this one leaves. 0 means no animation.
 */
public class FragmentAnimator {
    @AnimRes protected int enter;
    @AnimRes protected int exit;
    @AnimRes protected int popEnter;
    @AnimRes protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
