/*
 * Abstract binding type for the user profile layout. It holds the back and like image buttons, a
 * ProfileDetailView, a StatusView and a bindable UserProfileViewModel, and offers static inflate
 * and bind factories tied to R.layout.fragment_user_profile; subclasses implement setViewModel.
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
import com.peltarel.life.feter.business.account.profile.UserProfileViewModel;
import com.peltarel.life.feter.business.account.profile.view.ProfileDetailView;
import com.peltarel.life.feter.view.StatusView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public abstract class FragmentUserProfileBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel and returned as is by getViewModel, so it is null
     * until set.
     */
    @Bindable
    protected UserProfileViewModel mViewModel;

    @NonNull
    public final QMUIAlphaImageButton btnBack;

    @NonNull
    public final QMUIAlphaImageButton btnLike;

    @NonNull
    public final ProfileDetailView profileView;

    @NonNull
    public final StatusView statusView;

    /**
     * _localFieldCount is passed to the base class as the number of observable slots the subclass
     * registers.
     */
    protected FragmentUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, QMUIAlphaImageButton btnBack, QMUIAlphaImageButton btnLike, ProfileDetailView profileView, StatusView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnLike = btnLike;
        this.profileView = profileView;
        this.statusView = statusView;
    }

    /**
     * Implementations store the model and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable UserProfileViewModel viewModel);

    @Nullable
    public UserProfileViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the profile layout into root when attachToRoot is true. The returned binding
        // holds views looked up from that layout.
        return ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching.
        return ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, null, false, component);
    }

    public static FragmentUserProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's tree was inflated from the user profile layout.
        return (FragmentUserProfileBinding)bind(component, view, R.layout.fragment_user_profile);
    }
}
