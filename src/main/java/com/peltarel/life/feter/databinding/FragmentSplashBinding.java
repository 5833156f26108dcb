/*
 * Abstract binding type for the splash layout. It holds four view references and a bindable
 * SplashViewModel, and its static inflate and bind methods build or attach a binding for
 * R.layout.fragment_splash. Subclasses implement setViewModel.
 */
package com.peltarel.life.feter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltarel.life.feter.R;
import com.peltarel.life.feter.business.splash.SplashViewModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public abstract class FragmentSplashBinding extends ViewDataBinding {

    /**
     * Set only through the subclass's setViewModel. getViewModel returns null until then.
     */
    @Bindable
    protected SplashViewModel mViewModel;

    @NonNull
    public final QMUIRoundButton btnFacebook;

    @NonNull
    public final QMUIAlphaTextView btnLoginPhone;

    @NonNull
    public final TextView tvNotPostFacebook;

    @NonNull
    public final QMUISpanTouchFixTextView tvTermsOrPolicy;

    /**
     * The subclass passes 1 as the local field count, matching its single observed LiveData.
     */
    protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount, QMUIRoundButton btnFacebook, QMUIAlphaTextView btnLoginPhone, TextView tvNotPostFacebook, QMUISpanTouchFixTextView tvTermsOrPolicy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFacebook = btnFacebook;
        this.btnLoginPhone = btnLoginPhone;
        this.tvNotPostFacebook = tvNotPostFacebook;
        this.tvTermsOrPolicy = tvTermsOrPolicy;
    }

    public abstract void setViewModel(@Nullable SplashViewModel viewModel);

    @Nullable
    public SplashViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component. The overload that takes a component is deprecated.
     */
    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the splash layout under root, attaching it only when attachToRoot is true.
        return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the view is not attached.
        return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, null, false, component);
    }

    public static FragmentSplashBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSplashBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the given view comes from the splash layout.
        return (FragmentSplashBinding)bind(component, view, R.layout.fragment_splash);
    }
}
