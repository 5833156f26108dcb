/*
 * Keeps the user-profile screen's back and like buttons in step with a UserProfileViewModel. The
 * constructor maps the inflated views into slots, clears their tags and calls invalidateAll. After
 * that, setViewModel and changes to the view model's likeButtonShow LiveData each set a bit in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits under the
 * object lock and updates only the views they cover. Bit 0x1 means the LiveData changed, 0x2 means
 * a new view model was set, and 0x4 means everything is invalid.
 */
package com.peltarel.life.feter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

public class FragmentUserProfileBindingImpl extends FragmentUserProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two entries send the views matched by their keys to slots 3 and 4 of the bindings
        // array, which the private constructor casts to ProfileDetailView and StatusView.
        sViewsWithIds.put(2131296717, 3);
        sViewsWithIds.put(2131296818, 4);
    }

    @NonNull
    private final QMUIWindowInsetLayout mboundView0;

    public FragmentUserProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array: slot 0 is the root layout, slots 1 and 2 are the
        // like and back buttons, and slots 3 and 4 are the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentUserProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; its only slot, 0, is the likeButtonShow LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 1
                , (com.qmuiteam.qmui.alpha.QMUIAlphaImageButton) bindings[2]
                , (com.qmuiteam.qmui.alpha.QMUIAlphaImageButton) bindings[1]
                , (com.peltarel.life.feter.business.account.profile.view.ProfileDetailView) bindings[3]
                , (com.peltarel.life.feter.view.StatusView) bindings[4]
        );
        // The tags were only needed for mapBindings to find these views, so they are cleared once
        // the views sit in their fields; setRootTag then links this binding to root.
        this.btnBack.setTag(null);
        this.btnLike.setTag(null);
        this.mboundView0 = (com.qmuiteam.qmui.widget.QMUIWindowInsetLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial value with 0x4, so the first executeBindings applies
        // both click commands and the like button's visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, because 0x4 alone already passes both the 0x6 and
            // 0x7 tests in executeBindings, so earlier bits would add nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the all-ones initial value, counts as pending until
            // executeBindings zeroes the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the view model. Any other id returns false, telling the caller the
        // value was not applied.
        if (1 == variableId) {
            setViewModel((com.peltarel.life.feter.business.account.profile.UserProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.peltarel.life.feter.business.account.profile.UserProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces property 1 to observers before scheduling the rebind that picks up the new
        // commands and LiveData.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only observed field, tied to the LiveData by
            // updateLiveDataRegistration(0, ...); any other slot returns false.
            case 0:
                return onChangeViewModelLikeButtonShow((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLikeButtonShow(androidx.lifecycle.MutableLiveData<Boolean> ViewModelLikeButtonShow, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Returning true tells the caller a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means changes that arrive during this pass
        // set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<Boolean> viewModelLikeButtonShow = null;
        com.quavimex.mvvm.binding.command.BindingCommand viewModelLikeOnClickCommand = null;
        boolean viewModelLikeButtonShowGetValue = false;
        int viewModelLikeButtonShowViewGONEViewVISIBLE = 0;
        com.quavimex.mvvm.binding.command.BindingCommand viewModelBackOnClickCommand = null;
        java.lang.Boolean viewModelLikeButtonShowGetValueJavaLangObjectNull = null;

        com.peltarel.life.feter.business.account.profile.UserProfileViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

            // Commands are read only when the view model was replaced or everything is invalid
            // (0x6). For example, a LiveData change alone leaves dirtyFlags at 0x1, so this block
            // and the click-command update below are skipped and only visibility is redone.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.backOnClickCommand
                    viewModelBackOnClickCommand = viewModel.getBackOnClickCommand();
                    // read viewModel.likeOnClickCommand
                    viewModelLikeOnClickCommand = viewModel.getLikeOnClickCommand();
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.likeButtonShow
                    viewModelLikeButtonShow = viewModel.getLikeButtonShow();
                }
                // This runs on every pass, so slot 0 always observes the LiveData of the current
                // view model; a null view model passes null here.
                updateLiveDataRegistration(0, viewModelLikeButtonShow);


                if (viewModelLikeButtonShow != null) {
                    // read viewModel.likeButtonShow.getValue()
                    viewModelLikeButtonShowGetValueJavaLangObjectNull = viewModelLikeButtonShow.getValue();
                }
                // read ViewModelLikeButtonShow.getValue()
                viewModelLikeButtonShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLikeButtonShowGetValueJavaLangObjectNull);
                if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModelLikeButtonShowGetValue) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }


                // read ViewModelLikeButtonShow.getValue() ? View.VISIBLE : View.GONE
                viewModelLikeButtonShowViewGONEViewVISIBLE = ((viewModelLikeButtonShowGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // When the view model is null, both commands are passed on as null.
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnBack, viewModelBackOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnLike, viewModelLikeOnClickCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This runs on any of the three bits, so a new view model or a full invalidation also
            // refreshes visibility, not only a LiveData change.
            this.btnLike.setVisibility(viewModelLikeButtonShowViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
