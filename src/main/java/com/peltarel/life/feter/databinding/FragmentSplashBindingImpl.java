/*
 * Binds the splash layout to a SplashViewModel. A LiveData<CharSequence> named termsAndPolicy
 * fills tvTermsOrPolicy, and two click commands go to the Facebook and phone login buttons. Bit
 * 0x1 marks a termsAndPolicy change, 0x2 a new view model and 0x4 a full invalidation. The setters
 * set these bits while holding the lock, and executeBindings takes and clears them before reading
 * the view model and writing the views.
 */
package com.peltarel.life.feter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quavimex.mvvm.binding.command.BindingCommand;

public class FragmentSplashBindingImpl extends FragmentSplashBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // One id-only view, in slot 4, later passed as tvNotPostFacebook. It has no binding
        // expression and keeps its tag.
        sViewsWithIds.put(2131296916, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4, filled from tags and the one id entry, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1, because only termsAndPolicy is watched, at registration index
        // 0.
        super(bindingComponent, root, 1
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1]
            , (com.qmuiteam.qmui.alpha.QMUIAlphaTextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView) bindings[3]
            );
        this.btnFacebook.setTag(null);
        this.btnLoginPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTermsOrPolicy.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, which falls in both masks 0x7 and 0x6, so the text and both
                // commands are rebound.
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
        // variable id 1 is viewModel
        if (1 == variableId) {
            setViewModel((com.peltarel.life.feter.business.splash.SplashViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.peltarel.life.feter.business.splash.SplashViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is also in both masks, so a new view model refreshes the text, the observer and
            // both commands.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is the only registration made in executeBindings, so every other index
                // returns false.
                return onChangeViewModelTermsAndPolicy((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole LiveData changed
    private boolean onChangeViewModelTermsAndPolicy(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelTermsAndPolicy, int fieldId) {
        // Only a change of the whole LiveData, fieldId 0, sets bit 0x1.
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
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelTermsAndPolicy = null;
        BindingCommand<Object> viewModelFacebookLoginOnClickCommand = null;
        com.peltarel.life.feter.business.splash.SplashViewModel ViewModel = mViewModel;
        BindingCommand<Object> viewModelAccountKitLoginOnClickCommand = null;
        java.lang.CharSequence androidx2DatabindingObservableLiveDatagetValue = null;

        // Any dirty bit re-reads termsAndPolicy. For example, flags 0x1 run this block, but 0x1 &
        // 0x6 = 0, so the commands are neither re-read nor re-attached.
        if ((dirtyFlags & 0x7L) != 0) {



                if (ViewModel != null) {
                    // read viewModel.termsAndPolicy
                    ViewModelTermsAndPolicy = ViewModel.getTermsAndPolicy();
                }
                // Registration runs even without a view model. Passing null then drops the
                // observer from an earlier view model.
                updateLiveDataRegistration(0, ViewModelTermsAndPolicy);


                // read viewModel.termsAndPolicy.getValue()
                androidx2DatabindingObservableLiveDatagetValue = (ViewModelTermsAndPolicy != null) ? ViewModelTermsAndPolicy.getValue() : null;
        }
        // Both commands depend only on the view model. If it is null, both stay null and null is
        // passed to the adapter.
        if (((dirtyFlags & 0x6L) != 0)) {

                if (ViewModel != null) {
                    // read viewModel.facebookLoginOnClickCommand
                    viewModelFacebookLoginOnClickCommand = ViewModel.getFacebookLoginOnClickCommand();
                    // read viewModel.accountKitLoginOnClickCommand
                    viewModelAccountKitLoginOnClickCommand = ViewModel.getAccountKitLoginOnClickCommand();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnFacebook, viewModelFacebookLoginOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnLoginPhone, viewModelAccountKitLoginOnClickCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The value is passed as a CharSequence, so any spans it carries reach the text view
            // unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTermsOrPolicy, androidx2DatabindingObservableLiveDatagetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.termsAndPolicy
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
