package com.quavimex.base.ui.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quavimex.base.ui.fragmentation.anim.FragmentAnimator;

import java.util.List;

/**
 * Global settings (installed once from the Application) and the stack operations SupportActivity
 * and SupportFragment share. A stack is the ISupportFragments of one FragmentManager: each start is
 * one back-stack entry that hides the screen below and adds the new one into the same container.
 */
public class Fragmentation {
    private static final String TAG = "Fragmentation";
    static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    static final String ARG_REQUESTER = "fragmentation_arg_requester";
    static final String ARG_RESULT_CODE = "fragmentation_arg_result_code";
    static final String ARG_RESULT_DATA = "fragmentation_arg_result_data";

    private static volatile Fragmentation sDefault = new Fragmentation(new FragmentationBuilder());

    private final int mMode;
    private final boolean mDebug;

    private Fragmentation(FragmentationBuilder builder) {
        mMode = builder.mode;
        mDebug = builder.debug;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    static Fragmentation getDefault() {
        return sDefault;
    }

    public static class FragmentationBuilder {
        int mode;
        boolean debug;

        /** 0 shows no stack; any other mode logs the stack after each change, when debug is on. */
        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Fragmentation install() {
            sDefault = new Fragmentation(this);
            return sDefault;
        }
    }

    // ---- stack operations ----

    /** The last added, not removed ISupportFragment of fm, or null. */
    static ISupportFragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isRemoving()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    /** The topmost fragment of exactly this class in fm, or null. */
    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> cls) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f.getClass() == cls && !f.isRemoving()) {
                return (T) f;
            }
        }
        return null;
    }

    static String tagOf(Object fragment) {
        return fragment.getClass().getName();
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to) {
        fm.beginTransaction().add(containerId, (Fragment) to, tagOf(to)).commitAllowingStateLoss();
        log(fm);
    }

    /**
     * Puts to on top of from (or of the stack's top when from is null), in from's container.
     * A request code >= 0 asks for from's result when to is popped.
     */
    static void start(FragmentManager fm, Fragment from, ISupportFragment to, int requestCode,
                      List<Pair<View, String>> sharedElements) {
        if (from == null) {
            from = (Fragment) getTopFragment(fm);
        }
        if (from == null) {
            throw new IllegalStateException("start() needs a root fragment: call loadRootFragment first");
        }
        Fragment toFragment = (Fragment) to;
        Bundle args = toFragment.getArguments();
        if (args == null) {
            args = new Bundle();
            toFragment.setArguments(args);
        }
        if (requestCode >= 0) {
            args.putInt(ARG_REQUEST_CODE, requestCode);
            fm.putFragment(args, ARG_REQUESTER, from);
        }
        String tag = tagOf(to);
        FragmentTransaction ft = fm.beginTransaction();
        FragmentAnimator animator = to.onCreateFragmentAnimator();
        if (sharedElements != null) {
            for (Pair<View, String> p : sharedElements) {
                ft.addSharedElement(p.first, p.second);
            }
        } else if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        ft.add(from.getId(), toFragment, tag).hide(from).addToBackStack(tag).commitAllowingStateLoss();
        log(fm);
    }

    /** SINGLETASK: pops everything above an existing instance of to's class; false if there is none. */
    static boolean popToExisting(FragmentManager fm, ISupportFragment to) {
        Fragment existing = (Fragment) findFragment(fm, to.getClass());
        if (existing == null) {
            return false;
        }
        while (getTopFragment(fm) != existing && fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            pop(fm);
        }
        return true;
    }

    /** Pops the top screen of fm and hands its result to the screen that asked for it. */
    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() == 0 || fm.isStateSaved()) {
            return;
        }
        Fragment top = (Fragment) getTopFragment(fm);
        if (top instanceof SupportFragment) {
            ((SupportFragment) top).dispatchSupportVisible(false);
        }
        fm.popBackStackImmediate();
        log(fm);
    }

    /** Hands a popped screen's result to the screen that asked for it, once the popped one is destroyed. */
    static void deliverResult(FragmentManager fm, Fragment top) {
        if (top.getArguments() != null && top.getArguments().containsKey(ARG_REQUEST_CODE)) {
            Bundle args = top.getArguments();
            Fragment requester = null;
            try {
                requester = fm.getFragment(args, ARG_REQUESTER);
            } catch (IllegalStateException gone) {
                // the screen that asked has been removed meanwhile
            }
            if (requester instanceof ISupportFragment) {
                ((ISupportFragment) requester).onFragmentResult(args.getInt(ARG_REQUEST_CODE),
                        args.getInt(ARG_RESULT_CODE, Activity.RESULT_CANCELED), args.getBundle(ARG_RESULT_DATA));
            }
        }
        log(fm);
    }

    /**
     * Offers back to the top screen of fm, its children first; a child stack pops itself when its
     * screens do not consume it. Returns true if back was used.
     */
    static boolean dispatchBackPressed(FragmentManager fm, boolean childStack) {
        ISupportFragment top = getTopFragment(fm);
        if (top == null) {
            return false;
        }
        if (dispatchBackPressed(((Fragment) top).getChildFragmentManager(), true) || top.onBackPressedSupport()) {
            return true;
        }
        if (childStack && fm.getBackStackEntryCount() > 0) {
            pop(fm);
            return true;
        }
        return false;
    }

    private static void log(FragmentManager fm) {
        Fragmentation f = getDefault();
        if (!f.mDebug || f.mMode == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder("stack:");
        for (Fragment fragment : fm.getFragments()) {
            sb.append("\n  ").append(fragment.getClass().getSimpleName()).append(fragment.isHidden() ? " (hidden)" : "");
        }
        Log.d(TAG, sb.toString());
    }
}
