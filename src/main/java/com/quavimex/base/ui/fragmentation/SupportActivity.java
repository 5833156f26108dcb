package com.quavimex.base.ui.fragmentation;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a stack of ISupportFragments: back is offered to the top screen first, then pops the stack,
 * and finishes the activity at the root.
 */
public class SupportActivity extends AppCompatActivity {

    /** Adds the first screen into containerId (no back-stack entry: back from it finishes). */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragmentation.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    /** launchMode SINGLETASK returns to an instance already on the stack instead of adding one. */
    public void start(ISupportFragment toFragment, int launchMode) {
        if (launchMode == ISupportFragment.SINGLETASK && Fragmentation.popToExisting(getSupportFragmentManager(), toFragment)) {
            return;
        }
        Fragmentation.start(getSupportFragmentManager(), null, toFragment, -1, null);
    }

    /** The result goes to the screen that is on top now. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        Fragmentation.start(getSupportFragmentManager(), null, toFragment, requestCode, null);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return Fragmentation.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    public ISupportFragment getTopFragment() {
        return Fragmentation.getTopFragment(getSupportFragmentManager());
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction();
    }

    @Override
    public void onBackPressed() {
        if (!Fragmentation.dispatchBackPressed(getSupportFragmentManager(), false)) {
            onBackPressedSupport();
        }
    }

    /** Back that no screen consumed: pops the stack, or finishes at the root. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Fragmentation.pop(getSupportFragmentManager());
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /** A start with shared-element transitions instead of the screen's animator. */
    public class ExtraTransaction {
        private final List<Pair<View, String>> mSharedElements = new ArrayList<>();

        public ExtraTransaction addSharedElement(View view, String name) {
            mSharedElements.add(new Pair<>(view, name));
            return this;
        }

        public void start(ISupportFragment toFragment) {
            Fragmentation.start(getSupportFragmentManager(), null, toFragment, -1, mSharedElements);
        }
    }
}
