package com.quavimex.base.ui.fragmentation;

import android.os.Bundle;

import com.quavimex.base.ui.fragmentation.anim.FragmentAnimator;

/**
 * A screen kept on a fragment stack by SupportActivity / SupportFragment.
 */
public interface ISupportFragment {
    /** start(): always adds a new instance on top. */
    int STANDARD = 0;
    /** start(): if an instance of the same class is on the stack, everything above it is popped instead. */
    int SINGLETASK = 2;

    /** Back press offered to this screen first; true if it consumed it. */
    boolean onBackPressedSupport();

    /** The result handed to the screen that called startForResult, when this one is popped. */
    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    FragmentAnimator onCreateFragmentAnimator();
}
