/*
 * Holds the card screen's card stack, avatar image, status view and wave view from the
 * fragment_card layout, together with a bindable CardStackViewModel. Its static inflate and bind
 * methods return the concrete binding for that layout. The overloads without a component use
 * DataBindingUtil's default component.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltarel.life.feter.R;
import com.peltarel.life.feter.business.cardstack.CardStackViewModel;
import com.peltarel.life.feter.view.StatusView;
import com.quavimex.base.ui.cardstack.CardStackView;
import com.quavimex.base.ui.circlewave.CircleWaveView;

public abstract class FragmentCardBinding extends ViewDataBinding {
    @NonNull public final CardStackView cardStack;
    @NonNull public final SimpleDraweeView sdvAvatar;
    @NonNull public final StatusView statusView;
    @NonNull public final CircleWaveView waveView;
    /**
     * getViewModel reads this field back; subclasses write it through the abstract setViewModel,
     * which also schedules the views' refresh.
     */
    @Bindable
    protected CardStackViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass may register.
     */
    protected FragmentCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardStackView cardStack, SimpleDraweeView sdvAvatar, StatusView statusView,
            CircleWaveView waveView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardStack = cardStack;
        this.sdvAvatar = sdvAvatar;
        this.statusView = statusView;
        this.waveView = waveView;
    }

    /**
     * Implementations store the model and mark the views for rebinding.
     */
    public abstract void setViewModel(@Nullable CardStackViewModel viewModel);

    @Nullable public CardStackViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * root supplies layout parameters and, when attachToRoot is true, the parent that the new view
     * is added to.
     */
    @NonNull
    public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentCardBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_card, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the returned root view
     * itself.
     */
    @NonNull
    public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentCardBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_card, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_card instead of inflating a new one.
     */
    @NonNull
    public static FragmentCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCardBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCardBinding) bind(component, view, R.layout.fragment_card);
    }
}
