/*
 * Binds AccountViewModel to the account screen. It tracks what changed in a bit mask: 0x1 shadow,
 * 0x2 photoUri, 0x4 defaultRes and 0x8 userNameTitle for the four observed LiveData fields. It
 * uses 0x10 when the view model itself is replaced and 0x20 for a full invalidation. Change
 * callbacks and setViewModel only set bits and request a rebind. executeBindings later takes and
 * clears the mask, re-reads just the values whose bits are set, and pushes them into the views.
 * The mask is read and written inside synchronized (this), so a change that arrives while a bind
 * is running is kept for the next pass.
 */
package com.peltarel.life.feter.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.peltarel.life.feter.business.account.AccountViewModel;

public class FragmentAccountBindingImpl extends FragmentAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x20
     * before any bind runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView4;

    public FragmentAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the number of tagged views in the layout, found at indexes 0 to 9 of the bindings
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of local observed fields, one per onFieldChange case 0 to 3. The array
        // indexes map views as follows: 2 is the avatar container, 5 edit, 9 FAQ, 8 invite, 7
        // settings, 6 view, 3 the avatar and 1 the blurred avatar.
        super(bindingComponent, root, 4
                , (android.widget.FrameLayout) bindings[2]
                , (com.qmuiteam.qmui.alpha.QMUIAlphaButton) bindings[5]
                , (com.qmuiteam.qmui.alpha.QMUIAlphaButton) bindings[9]
                , (com.qmuiteam.qmui.alpha.QMUIAlphaButton) bindings[8]
                , (com.qmuiteam.qmui.alpha.QMUIAlphaButton) bindings[7]
                , (com.qmuiteam.qmui.alpha.QMUIAlphaButton) bindings[6]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        );
        // Clears the binding tags that mapBindings used to locate each view, so those tags do not
        // stay on the views.
        this.avatarContainer.setTag(null);
        this.btnEdit.setTag(null);
        this.btnFaq.setTag(null);
        this.btnInvite.setTag(null);
        this.btnSettings.setTag(null);
        this.btnView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.sdvAvatar.setTag(null);
        this.sdvBlurAvatar.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask rather than OR-ing into it; 0x20 alone matches every mask in
            // executeBindings, so all sections run.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit at all, including one set by a LiveData change not yet bound, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 1 is accepted; any other id is ignored and false is returned.
        boolean variableSet = true;
        // 1: viewModel
        if (1 == variableId) {
            setViewModel((AccountViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x10 is in every mask used by executeBindings, so a new view model re-reads all
            // LiveData and commands and moves the observers to the new instances.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers match the ids given to updateLiveDataRegistration in executeBindings.
        // Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShadow((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelPhotoUri((MutableLiveData<Uri>) object, fieldId);
            case 2:
                return onChangeViewModelDefaultRes((MutableLiveData<Integer>) object, fieldId);
            case 3:
                return onChangeViewModelUserNameTitle((MutableLiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }

    // fieldId 0 means the whole object changed
    private boolean onChangeViewModelShadow(MutableLiveData<Boolean> ViewModelShadow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPhotoUri(MutableLiveData<Uri> ViewModelPhotoUri, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDefaultRes(MutableLiveData<Integer> ViewModelDefaultRes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUserNameTitle(MutableLiveData<java.lang.CharSequence> ViewModelUserNameTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock. A bit set after this point survives for
        // the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShadowGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShadow = null;
        com.quavimex.mvvm.binding.command.BindingCommand<Object> viewModelSettingsOnClickCommand = null;
        com.quavimex.mvvm.binding.command.BindingCommand<Object> viewModelFaqOnClickCommand = null;
        com.quavimex.mvvm.binding.command.BindingCommand<Object> viewModelEditOnClickCommand = null;
        com.quavimex.mvvm.binding.command.BindingCommand<Object> viewModelInviteOnClickCommand = null;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelUserNameTitle = null;
        androidx.lifecycle.MutableLiveData<android.net.Uri> viewModelPhotoUri = null;
        android.net.Uri viewModelPhotoUriGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDefaultRes = null;
        int viewModelDefaultResGetValue = 0;
        java.lang.CharSequence viewModelUserNameTitleGetValue = null;
        AccountViewModel viewModel = mViewModel;
        com.quavimex.mvvm.binding.command.BindingCommand<Object> viewModelViewOnClickCommand = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x33 combines shadow (0x1) and photoUri (0x2) with the full bits, because the
            // blurred avatar needs the shadow value whenever either input changes.
            if ((dirtyFlags & 0x33L) != 0) {

                    // read viewModel != null ? viewModel.shadow : null
                    viewModelShadow = viewModel != null ? viewModel.getShadow() : null;
                    // Moves the id-0 observer to this LiveData, or drops it when the view model is
                    // null.
                    updateLiveDataRegistration(0, viewModelShadow);
                    // read ViewModel.shadow.getValue()
                    viewModelShadowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShadow != null ? viewModelShadow.getValue() : null);
            }
            // The commands are plain properties with no observer, so only a new view model or a
            // full invalidation reloads them.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.settingsOnClickCommand
                        viewModelSettingsOnClickCommand = viewModel.getSettingsOnClickCommand();
                        // read ViewModel.faqOnClickCommand
                        viewModelFaqOnClickCommand = viewModel.getFaqOnClickCommand();
                        // read ViewModel.editOnClickCommand
                        viewModelEditOnClickCommand = viewModel.getEditOnClickCommand();
                        // read ViewModel.inviteOnClickCommand
                        viewModelInviteOnClickCommand = viewModel.getInviteOnClickCommand();
                        // read ViewModel.viewOnClickCommand
                        viewModelViewOnClickCommand = viewModel.getViewOnClickCommand();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    // read viewModel != null ? viewModel.userNameTitle : null
                    viewModelUserNameTitle = viewModel != null ? viewModel.getUserNameTitle() : null;
                    updateLiveDataRegistration(3, viewModelUserNameTitle);
                    // read ViewModel.userNameTitle.getValue()
                    viewModelUserNameTitleGetValue = viewModelUserNameTitle != null ? viewModelUserNameTitle.getValue() : null;
            }
            // 0x37 is the union of 0x33 and 0x36, because both avatar views use photoUri. Example:
            // a photoUri change sets only 0x2, which matches 0x33, 0x37 and 0x36, so shadow,
            // photoUri and defaultRes are all re-read, and both avatars are updated while the text
            // and buttons are left alone.
            if ((dirtyFlags & 0x37L) != 0) {

                    // read viewModel != null ? viewModel.photoUri : null
                    viewModelPhotoUri = viewModel != null ? viewModel.getPhotoUri() : null;
                    updateLiveDataRegistration(1, viewModelPhotoUri);
                    // read ViewModel.photoUri.getValue()
                    viewModelPhotoUriGetValue = viewModelPhotoUri != null ? viewModelPhotoUri.getValue() : null;
            }
            if ((dirtyFlags & 0x36L) != 0) {

                    // read viewModel != null ? viewModel.defaultRes : null
                    viewModelDefaultRes = viewModel != null ? viewModel.getDefaultRes() : null;
                    updateLiveDataRegistration(2, viewModelDefaultRes);
                    // read ViewModel.defaultRes.getValue()
                    viewModelDefaultResGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDefaultRes != null ? viewModelDefaultRes.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The avatar container and the edit button are both given the edit command.
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.avatarContainer, viewModelEditOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnEdit, viewModelEditOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnFaq, viewModelFaqOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnInvite, viewModelInviteOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnSettings, viewModelSettingsOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnView, viewModelViewOnClickCommand, false);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Writes the user name title, which may be null when the view model or its value is
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelUserNameTitleGetValue);
        }
        if ((dirtyFlags & 0x36L) != 0) {

            // Runs when the photo URI or default resource changes, passing both to the avatar
            // view.
            com.quavimex.mvvm.binding.viewadapter.draweeview.ViewAdapter.setActualImageUri(this.sdvAvatar, viewModelPhotoUriGetValue, viewModelDefaultResGetValue, 0, 0);
        }
        if ((dirtyFlags & 0x33L) != 0) {

            // Reuses the photo URI read above together with the shadow flag, so the blurred avatar
            // follows the same photo as the main avatar.
            com.quavimex.mvvm.binding.viewadapter.draweeview.ViewAdapter.setBlurImageUri(this.sdvBlurAvatar, viewModelPhotoUriGetValue, 0, viewModelShadowGetValue);
        }
    }
}
