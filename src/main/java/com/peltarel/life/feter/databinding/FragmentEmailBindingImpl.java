/*
 * Keeps the email layout in step with an EmailViewModel through a bit mask of dirty flags. Setting
 * a view model, or a change in any of its four observed LiveData values, sets a bit and schedules
 * executeBindings. That method takes and clears the mask under the lock and updates only the views
 * whose bits are set. Text typed into the address field flows back into email through the inverse
 * listener. A new view model re-reads every value and both commands, and the first pass also
 * installs the text watcher.
 */
package com.peltarel.life.feter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.peltarel.life.feter.business.account.email.EmailViewModel;
import com.quavimex.mvvm.binding.command.BindingCommand;

/**
 * Binds EmailViewModel to the email layout: the address field two-way with email and its
 * textChangeCommand, the tips text, the delete button's visibility, the send button's enabled
 * state, and both buttons' clicks to emailClickCommand.
 */
public class FragmentEmailBindingImpl extends FragmentEmailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIWindowInsetLayout mboundView0;
    /**
     * The address field: its text is shown from email and written back to it.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    // two-way binding: pushes the edited text back into viewModel.email
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text as a String on every change.
            java.lang.String text = TextViewBindingAdapter.getTextString(mboundView1);
            EmailViewModel viewModel = mViewModel;
            // With no view model or no email LiveData, the edit is simply not stored.
            if (viewModel != null) {
                MutableLiveData<java.lang.String> viewModelEmail = viewModel.getEmail();
                if (viewModelEmail != null) {
                    // LiveData.setValue requires the main thread, which is where text watcher
                    // callbacks arrive.
                    viewModelEmail.setValue(text);
                }
            }
        }
    };

    public FragmentEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The five view slots are the root at 0, the edit text at 1, the image button at 2, the
        // text view at 3 and the round button at 4, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four LiveData slots: 0 email, 1 emailTips, 2 showDel, 3 buttonEnabled.
        super(bindingComponent, root, 4
            , (com.qmuiteam.qmui.alpha.QMUIAlphaImageButton) bindings[2]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Each bound view's tag is cleared now that the view is held in a field.
        this.btnDel.setTag(null);
        this.btnSend.setTag(null);
        this.mboundView0 = (com.qmuiteam.qmui.widget.QMUIWindowInsetLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.tvTips.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Runs a first full pass. No view model is set yet, so that pass clears both texts, hides
        // the delete button and disables send.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the mask rather than adding to it. 0x20 is part of every mask in
                // executeBindings (0x31, 0x32, 0x34, 0x38 and 0x30), so it reruns every block. It
                // is also the only bit that installs the text watcher.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, even if a rebind is already scheduled.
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
            setViewModel((EmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EmailViewModel ViewModel) {
        // The field is written before the bit is set, so the pass that follows reads the new view
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of every block's mask except the watcher's, so a new view model
            // re-reads all four LiveData values and both commands and moves the observers over to
            // it.
            mDirtyFlags |= 0x10L;
        }
        // Notifies property callbacks registered on this binding itself.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // field id 0 means the whole LiveData changed; slot n sets flag 1 << n
        if (localFieldId >= 0 && localFieldId < 4 && fieldId == 0) {
            synchronized(this) {
                    // For example, a new emailTips value arrives in slot 1 and sets 0x2. Only the
                    // 0x32 blocks then run, reading the tips and setting the tips text.
                    mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true makes the binding schedule a rebind. Other slots, and changes to
            // sub-properties, are ignored.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and zeroed under the lock, so bits set while this pass runs wait
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmailViewModel viewModel = mViewModel;
        MutableLiveData<java.lang.String> viewModelEmail = null;
        java.lang.String viewModelEmailGetValue = null;
        MutableLiveData<java.lang.String> viewModelEmailTips = null;
        java.lang.String viewModelEmailTipsGetValue = null;
        MutableLiveData<java.lang.Boolean> viewModelShowDel = null;
        boolean viewModelShowDelGetValue = false;
        MutableLiveData<java.lang.Boolean> viewModelButtonEnabled = null;
        boolean viewModelButtonEnabledGetValue = false;
        BindingCommand<java.lang.String> viewModelTextChangeCommand = null;
        BindingCommand<android.view.View> viewModelEmailClickCommand = null;

        // Mask 0x31 covers the email slot, a new view model or the first pass.
        if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
                // Moves observation in slot 0 to the current LiveData; a null argument stops
                // observing the old one.
                updateLiveDataRegistration(0, viewModelEmail);
                viewModelEmailGetValue = viewModelEmail != null ? viewModelEmail.getValue() : null;
        }
        if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.emailTips
                    viewModelEmailTips = viewModel.getEmailTips();
                }
                updateLiveDataRegistration(1, viewModelEmailTips);
                viewModelEmailTipsGetValue = viewModelEmailTips != null ? viewModelEmailTips.getValue() : null;
        }
        if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showDel
                    viewModelShowDel = viewModel.getShowDel();
                }
                updateLiveDataRegistration(2, viewModelShowDel);
                // safeUnbox turns a null Boolean into false, so a missing showDel value hides the
                // delete button.
                viewModelShowDelGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowDel != null ? viewModelShowDel.getValue() : null);
        }
        if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.buttonEnabled
                    viewModelButtonEnabled = viewModel.getButtonEnabled();
                }
                updateLiveDataRegistration(3, viewModelButtonEnabled);
                // A null buttonEnabled value likewise becomes false, which leaves send disabled.
                viewModelButtonEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelButtonEnabled != null ? viewModelButtonEnabled.getValue() : null);
        }
        // The commands are plain getters, not LiveData, so they are read again only for a new view
        // model or on the first pass.
        if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    // read viewModel.textChangeCommand
                    viewModelTextChangeCommand = viewModel.getTextChangeCommand();
                    // read viewModel.emailClickCommand
                    viewModelEmailClickCommand = viewModel.getEmailClickCommand();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {
            // The command is attached before the text is set, so the stored address also goes
            // through it.
            com.quavimex.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView1, viewModelTextChangeCommand);
            // Both buttons share the same emailClickCommand.
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnDel, viewModelEmailClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnSend, viewModelEmailClickCommand, false);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // setText skips text whose content is unchanged, so a value that just came back
            // through the inverse listener does not reset the cursor or loop.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // This runs only on the first pass. The inverse listener is installed once and then
            // pushes edits to whichever view model is current when the text changes.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.tvTips, viewModelEmailTipsGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // GONE rather than INVISIBLE, so the hidden button takes up no space.
            this.btnDel.setVisibility(viewModelShowDelGetValue ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.btnSend.setEnabled(viewModelButtonEnabledGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.emailTips
        flag 2 (0x4L): viewModel.showDel
        flag 3 (0x8L): viewModel.buttonEnabled
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
