package com.quavimex.base.ui.fragmentation.anim;

import com.quavimex.base.R;

/**
 * The new screen slides in from the right over the old one, which moves a little to the left; pop
 * reverses it.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(R.anim.h_fragment_enter, R.anim.h_fragment_exit, R.anim.h_fragment_pop_enter, R.anim.h_fragment_pop_exit);
    }
}
