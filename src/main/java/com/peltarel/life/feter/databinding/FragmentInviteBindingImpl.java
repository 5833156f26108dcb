/*
 * Fills the FragmentInviteBinding view fields from an eight-slot array and keeps the click
 * listeners of buttonInvite and layoutPromoCode in step with the current InviteViewModel. Two
 * dirty bits drive this: setViewModel sets 0x1 and invalidateAll sets 0x2. executeBindings takes
 * and clears both bits under the lock, then redoes the click wiring if either was set. setVariable
 * is the generic entry point and routes id 1 to setViewModel. No observable fields are watched, so
 * onFieldChange never starts work.
 */
package com.peltarel.life.feter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltarel.life.feter.R;
import com.quavimex.mvvm.binding.command.BindingCommand;

/**
 * Binds InviteViewModel to the invite layout: the invite button and the promo code boxes both
 * send their click to inviteClickCommand, which tells them apart by view id.
 */
public class FragmentInviteBindingImpl extends FragmentInviteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 2 (the root and the two clickable views) are missing from this map. The
        // constructor clears their tags, and the id-only views are numbered from 3.
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.progressButton, 4);
        sViewsWithIds.put(R.id.tvFreeMonth, 5);
        sViewsWithIds.put(R.id.tvInviteNumber, 6);
        sViewsWithIds.put(R.id.tvInviteTips, 7);
    }
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIWindowInsetLayout mboundView0;

    public FragmentInviteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentInviteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (com.peltarel.life.feter.view.ProgressButton) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.buttonInvite.setTag(null);
        this.layoutPromoCode.setTag(null);
        this.mboundView0 = (com.qmuiteam.qmui.widget.QMUIWindowInsetLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This drops a pending 0x1, but 0x2 alone still passes the 0x3 mask in
                // executeBindings, so the whole view is rebound.
                mDirtyFlags = 0x2L;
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
            setViewModel((com.peltarel.life.feter.business.account.invite.InviteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.peltarel.life.feter.business.account.invite.InviteViewModel ViewModel) {
        // The OR keeps any invalidate bit. For example, flags of 0x2 after invalidateAll become
        // 0x3 here, and either bit triggers the rebind.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that property 1 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under one lock, so a setViewModel call during the
            // pass sets a fresh bit and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peltarel.life.feter.business.account.invite.InviteViewModel viewModel = mViewModel;
        BindingCommand<android.view.View> viewModelInviteClickCommand = null;

        // The 0x3 mask covers both bits, so a new model or a full invalidate re-reads the command.
        // With a null model the command stays null and both views receive null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.inviteClickCommand
                    viewModelInviteClickCommand = viewModel.getInviteClickCommand();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views get the same command object, read once per pass.
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.buttonInvite, viewModelInviteClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutPromoCode, viewModelInviteClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
