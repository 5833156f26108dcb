/*
 * Concrete binding for the fragment_viewable layout, which has no observed fields and no
 * expressions to evaluate. The constructor maps the root and four views into a five-slot array and
 * passes slots 1 to 4 to the base class. From then on the only state is mDirtyFlags, which
 * invalidateAll sets and executeBindings clears without touching any view, so hasPendingBindings
 * is true only between those two calls.
 */
package com.peltarel.life.feter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quavimex.mvvm.R;

public class FragmentViewableBindingImpl extends FragmentViewableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry sends the view with that id to the listed slot; slot 0 is kept for the root
        // layout.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(com.peltarel.life.feter.R.id.layoutSticky, 2);
        sViewsWithIds.put(com.peltarel.life.feter.R.id.tvStickyLetter, 3);
        sViewsWithIds.put(com.peltarel.life.feter.R.id.sidebar, 4);
    }
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIWindowInsetLayout mboundView0;

    public FragmentViewableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentViewableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means nothing is observed, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.peltarel.life.feter.business.feed.view.SideBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is the root QMUIWindowInsetLayout; its tag is cleared like the other mapped
        // views, and setRootTag links this binding to root.
        this.mboundView0 = (com.qmuiteam.qmui.widget.QMUIWindowInsetLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is no expression to evaluate, so a pass only resets the flags, under the same lock
        // the other methods use.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
