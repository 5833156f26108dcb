/*
 * Declares the typed handle for the fragment_invite layout: seven public view fields set once in
 * the constructor, a protected mViewModel slot marked @Bindable, and static factories. Each
 * inflate or bind overload without a component passes DataBindingUtil.getDefaultComponent() to the
 * overload that takes one. Those overloads reach ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_invite. The concrete subclass supplies setViewModel
 * and the view lookup.
 */
package com.peltarel.life.feter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltarel.life.feter.R;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.peltarel.life.feter.business.account.invite.InviteViewModel;
import com.peltarel.life.feter.view.ProgressButton;

/**
 * Binding for fragment_invite: the views with ids and the bindable InviteViewModel.
 */
public abstract class FragmentInviteBinding extends ViewDataBinding {
    @Bindable
    protected InviteViewModel mViewModel;

    @NonNull
    public final FrameLayout buttonInvite;

    @NonNull
    public final LinearLayout layoutPromoCode;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ProgressButton progressButton;

    @NonNull
    public final TextView tvFreeMonth;

    @NonNull
    public final TextView tvInviteNumber;

    @NonNull
    public final TextView tvInviteTips;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the shown
     * implementation passes 0. The views arrive already cast, in the slot order of its bindings
     * array.
     */
    protected FragmentInviteBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout buttonInvite, LinearLayout layoutPromoCode, ProgressBar progressBar, ProgressButton progressButton, TextView tvFreeMonth, TextView tvInviteNumber, TextView tvInviteTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonInvite = buttonInvite;
        this.layoutPromoCode = layoutPromoCode;
        this.progressBar = progressBar;
        this.progressButton = progressButton;
        this.tvFreeMonth = tvFreeMonth;
        this.tvInviteNumber = tvInviteNumber;
        this.tvInviteTips = tvInviteTips;
    }

    /**
     * In the shown implementation this stores the model, marks it dirty and schedules a rebind, so
     * the click command is read on the next binding pass.
     */
    public abstract void setViewModel(@Nullable InviteViewModel viewModel);

    @Nullable
    public InviteViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the LayoutInflater uses root only for layout params and does
        // not add the new view to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentInviteBinding>inflateInternal(inflater, R.layout.fragment_invite, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent the layout is inflated detached, so no parent supplies layout params.
        return ViewDataBinding.<FragmentInviteBinding>inflateInternal(inflater, R.layout.fragment_invite, null, false, component);
    }

    public static FragmentInviteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInviteBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding class to build for the view, which is
        // why the result can be cast to this type.
        return (FragmentInviteBinding)bind(component, view, R.layout.fragment_invite);
    }
}
