/*
 * Hides the recycler view and view pager while the view model's loading flag is true and shows
 * them otherwise, using a dirty bitmask: 0x1 for a loading value change, 0x2 for a new view model,
 * 0x4 for full invalidation. setViewModel and live data changes set bits and request a rebind;
 * executeBindings takes and clears the mask under the lock, rereads loading, and applies one
 * visibility to both views. The status view is found by id but no value is bound to it.
 */
package com.peltarel.life.feter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltarel.life.feter.R;

public class FragmentRoleTestBindingImpl extends FragmentRoleTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the status view needs an id lookup, at slot 3; the root at 0, the pager at 1 and
        // the recycler at 2 carry binding tags the constructor clears.
        sViewsWithIds.put(R.id.statusView, 3);
    }

    // views
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIWindowInsetLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentRoleTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of view slots: root, pager, recycler and status view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentRoleTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super call takes recycler, status view, pager in that order, which differs from
        // their slot order 2, 3, 1.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.peltarel.life.feter.view.StatusView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        this.mboundView0 = (com.qmuiteam.qmui.widget.QMUIWindowInsetLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside 0x7, so the next executeBindings recomputes visibility.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the viewModel variable; other ids are refused with false.
        if (1 == variableId) {
            setViewModel((com.peltarel.life.feter.business.account.role.RoleTestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.peltarel.life.feter.business.account.role.RoleTestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Field id 0 is a change of the loading value; it marks 0x1 so the next pass recomputes
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelViewIsGONEViewVISIBLE = 0;
        boolean viewModelLoadingGetValueBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        com.peltarel.life.feter.business.account.role.RoleTestViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelLoadingGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read ViewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Registering at index 0, even with null, stops observing a previous view model's
                // loading and matches the case handled in onFieldChange.
                updateLiveDataRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read ViewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.loading.getValue())
                viewModelLoadingGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            // safeUnbox above turns a null Boolean into false, so with no view model or no loading
            // value both views are shown; bits 0x10 for true and 0x8 for false are set only in the
            // local copy of the mask.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelLoadingGetValueBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ViewModel.loading.getValue() ? View.GONE : View.VISIBLE
                viewModelViewIsGONEViewVISIBLE = ((viewModelLoadingGetValueBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both views share one value: loading true gives View.GONE for both, false gives
            // View.VISIBLE.
            this.recyclerView.setVisibility(viewModelViewIsGONEViewVISIBLE);
            this.viewPager.setVisibility(viewModelViewIsGONEViewVISIBLE);
        }
    }
}
