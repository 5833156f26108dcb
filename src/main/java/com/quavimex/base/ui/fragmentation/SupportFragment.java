package com.quavimex.base.ui.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quavimex.base.ui.fragmentation.anim.DefaultHorizontalAnimator;
import com.quavimex.base.ui.fragmentation.anim.FragmentAnimator;

/**
 * A screen on a SupportActivity's stack. It is told when it becomes visible to the user and when
 * it stops being so (resumed, not hidden, parent visible), gets onLazyInitView before its first
 * onSupportVisible, and can start other screens, for a result too.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    private boolean mResumed;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        checkSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchSupportVisible(false);
        } else {
            checkSupportVisible();
        }
    }

    private void checkSupportVisible() {
        Fragment parent = getParentFragment();
        boolean parentVisible = parent == null || (parent instanceof SupportFragment
                ? ((SupportFragment) parent).mSupportVisible : !parent.isHidden());
        if (mResumed && !isHidden() && !isRemoving() && parentVisible) {
            dispatchSupportVisible(true);
        }
    }

    void dispatchSupportVisible(boolean visible) {
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) {
            return;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                if (visible) {
                    ((SupportFragment) child).checkSupportVisible();
                } else {
                    ((SupportFragment) child).dispatchSupportVisible(false);
                }
            }
        }
    }

    /** Called once, just before the first onSupportVisible. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /** Return true to consume the back press; by default the stack pops. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /** Puts toFragment on top of this one, in the same container. */
    public void start(ISupportFragment toFragment) {
        Fragmentation.start(getParentFragmentManager(), this, toFragment, -1, null);
    }

    /** Like start; when toFragment is popped, this one gets onFragmentResult(requestCode, ...). */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        Fragmentation.start(getParentFragmentManager(), this, toFragment, requestCode, null);
    }

    /** The result the caller of startForResult receives when this screen is popped. */
    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        Bundle args = getArguments();
        if (args == null || !args.containsKey(Fragmentation.ARG_REQUEST_CODE)) {
            return;
        }
        args.putInt(Fragmentation.ARG_RESULT_CODE, resultCode);
        args.putBundle(Fragmentation.ARG_RESULT_DATA, bundle);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** A popped screen's result goes back after its own onDestroyView, which may still set it. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRemoving()) {
            Fragmentation.deliverResult(getParentFragmentManager(), this);
        }
    }

    /** Pops this screen's stack. */
    public void pop() {
        Fragmentation.pop(getParentFragmentManager());
    }

    /** The topmost screen of that class on this screen's stack, or null. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return Fragmentation.findFragment(getParentFragmentManager(), fragmentClass);
    }

    public void hideSoftInput() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : getView() != null ? getView() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
