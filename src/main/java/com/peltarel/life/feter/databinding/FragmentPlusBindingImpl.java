/*
 * Binds a view model's subscribe text and trial click command onto the subscribe button of the
 * plus layout, tracking pending work in the bitmask mDirtyFlags. Setting the view model sets bit
 * 0x2, a change in the watched subscribe live data sets 0x1, and invalidateAll sets 0x4, and each
 * then requests a rebind. executeBindings later takes and clears the mask under the lock, rereads
 * only what the set bits require, and pushes the text and the click handler to the button.
 */
package com.peltarel.life.feter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltarel.life.feter.R;
import com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter;

public class FragmentPlusBindingImpl extends FragmentPlusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views that need an id lookup go in this map, at bindings slots 2 to 4; the root at
        // slot 0 and the subscribe button at slot 1 carry binding tags instead, which the
        // constructor clears.
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.tvPrice, 4);
    }

    // views
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIWindowInsetLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentPlusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array: the root, the subscribe button and the three
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPlusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the single subscribe live data, registered
        // at index 0 in executeBindings.
        super(bindingComponent, root, 1
            , (com.quavimex.base.ui.banner.ConvenientBanner) bindings[2]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1]
            , (com.peltarel.life.feter.business.plus.widget.DotsIndicator) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.btnSubscribe.setTag(null);
        this.mboundView0 = (com.qmuiteam.qmui.widget.QMUIWindowInsetLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone makes both update blocks in executeBindings run, because it falls
                // inside 0x7 and inside 0x6.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setViewModel, field change or invalidation until executeBindings
            // zeroes the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the viewModel variable; any other id returns false so the caller knows it was
        // not taken, and a value of the wrong type fails in the cast.
        if (1 == variableId) {
            setViewModel((com.peltarel.life.feter.business.plus.PlusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.peltarel.life.feter.business.plus.PlusViewModel ViewModel) {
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
                return onChangeViewModelSubscribeNow((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSubscribeNow(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubscribeNow, int fieldId) {
        // Field id 0 means the live data's value itself changed; bit 0x1 lies in 0x7 but not 0x6,
        // so a new string reruns setText while the click command is left alone.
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
        // Copying and clearing the mask under the lock means any bit set while bindings run starts
        // a fresh pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubscribeNowGetValue = null;
        com.quavimex.mvvm.binding.command.BindingCommand viewModelTrialOnClickCommand = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubscribeNow = null;
        com.peltarel.life.feter.business.plus.PlusViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read ViewModel.subscribeNow
                    viewModelSubscribeNow = viewModel.getSubscribeNow();
                }
                // Registers even a null live data so that an old view model's live data is no
                // longer observed; index 0 matches the case handled in onFieldChange.
                updateLiveDataRegistration(0, viewModelSubscribeNow);


                if (viewModelSubscribeNow != null) {
                    // read ViewModel.subscribeNow.getValue()
                    viewModelSubscribeNowGetValue = viewModelSubscribeNow.getValue();
                }

                // The click command depends only on the view model, so it is reread just for 0x2
                // or 0x4, not for a text change.
                if ((dirtyFlags & 0x6L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.trialOnClickCommand
                            viewModelTrialOnClickCommand = viewModel.getTrialOnClickCommand();
                        }
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model or no live data the text is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSubscribe, viewModelSubscribeNowGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapter.onClickCommand(this.btnSubscribe, viewModelTrialOnClickCommand, false);
        }
    }
}
