/*
 * Drives the card screen's avatar from a CardStackViewModel. The model's photoUri and defaultRes
 * LiveData are observed as local fields 0 and 1. Their changes, or a new model, set bits in
 * mDirtyFlags. executeBindings then passes the current uri and fallback resource to sdvAvatar in
 * one call. Every bit, whatever set it, leads to the same full read and image update, because both
 * values feed that single call.
 */
package com.peltarel.life.feter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltarel.life.feter.R;

public class FragmentCardBindingImpl extends FragmentCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardStack, 2);
        sViewsWithIds.put(R.id.statusView, 4);
        sViewsWithIds.put(R.id.waveView, 3);
    }

    // views
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * The 5 slots are the root at 0, sdvAvatar at 1 and the three id-mapped views at 2 to 4.
     */
    public FragmentCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields, matching ids 0 and 1 used for photoUri and defaultRes.
        super(bindingComponent, root, 2
            , (com.quavimex.base.ui.cardstack.CardStackView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (com.peltarel.life.feter.view.StatusView) bindings[4]
            , (com.quavimex.base.ui.circlewave.CircleWaveView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the tag-located views need their tags cleared.
        this.sdvAvatar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 3 is inside the 0xf mask, so the next pass rereads both values and resets the avatar.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Only variable id 1 is accepted, cast to CardStackViewModel; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.peltarel.life.feter.business.cardstack.CardStackViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 2 makes the next pass read both LiveData from the new model and move the observers onto
     * them.
     */
    public void setViewModel(@Nullable com.peltarel.life.feter.business.cardstack.CardStackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId 0 is photoUri and 1 is defaultRes; unknown ids return false and leave the flags
     * untouched.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhotoUri((androidx.lifecycle.MutableLiveData<android.net.Uri>) object, fieldId);
            case 1 :
                return onChangeViewModelDefaultRes((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change a LiveData reports; it sets bit 0 and asks for a rebind.
     */
    private boolean onChangeViewModelPhotoUri(androidx.lifecycle.MutableLiveData<android.net.Uri> ViewModelPhotoUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the photo handler, but it sets bit 1.
     */
    private boolean onChangeViewModelDefaultRes(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDefaultRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a change arriving during binding is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.net.Uri viewModelPhotoUriGetValue = null;
        androidx.lifecycle.MutableLiveData<android.net.Uri> viewModelPhotoUri = null;
        int viewModelDefaultResZero = 0;
        com.peltarel.life.feter.business.cardstack.CardStackViewModel viewModel = mViewModel;
        java.lang.Integer viewModelDefaultResGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDefaultRes = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // The inner checks use the same 0xf mask as the outer one, so both LiveData are read
            // and re-registered on every pass.
            if ((dirtyFlags & 0xfL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.photoUri
                        viewModelPhotoUri = viewModel.getPhotoUri();
                    }
                    // With a null model, null is registered and the uri stays null.
                    updateLiveDataRegistration(0, viewModelPhotoUri);


                    if (viewModelPhotoUri != null) {
                        // read viewModel.photoUri.getValue()
                        viewModelPhotoUriGetValue = viewModelPhotoUri.getValue();
                    }
            }
            if ((dirtyFlags & 0xfL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.defaultRes
                        viewModelDefaultRes = viewModel.getDefaultRes();
                    }
                    updateLiveDataRegistration(1, viewModelDefaultRes);


                    if (viewModelDefaultRes != null) {
                        // read viewModel.defaultRes.getValue()
                        viewModelDefaultResGetValue = viewModelDefaultRes.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.defaultRes.getValue())
                    viewModelDefaultResZero = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDefaultResGetValue);
            }
        }
        // Example: a defaultRes change sets only 0x2; both values are still read, so sdvAvatar
        // gets the current uri (possibly null) with the new fallback resource, or 0 when that
        // value is null.
        if ((dirtyFlags & 0xfL) != 0) {

            com.quavimex.mvvm.binding.viewadapter.draweeview.ViewAdapter.setActualImageUri(this.sdvAvatar, viewModelPhotoUriGetValue, viewModelDefaultResZero, 0, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.photoUri
        flag 1 (0x2L): viewModel.defaultRes
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
