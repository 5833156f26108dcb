/*
 * Declares the typed binding for the role test layout: public handles to its recycler view, status
 * view and view pager, the bindable view model, and static factories. The inflate overloads
 * without a component pass DataBindingUtil's default component to the ones that inflate
 * fragment_role_test, and bind wraps a view already inflated from that layout. The concrete
 * subclass supplies setViewModel and the update logic.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.peltarel.life.feter.R;
import com.peltarel.life.feter.business.account.role.RoleTestViewModel;
import com.peltarel.life.feter.view.StatusView;

public abstract class FragmentRoleTestBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final StatusView statusView;
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * Written only by the subclass's setViewModel, so getViewModel returns null until that is
     * called.
     */
    @Bindable
    protected RoleTestViewModel mViewModel;

    protected FragmentRoleTestBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , StatusView statusView
        , ViewPager2 viewPager
    ) {
        // The local field count sizes the observer slots the subclass registers its live data
        // into.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.statusView = statusView;
        this.viewPager = viewPager;
    }

    @Nullable
    public RoleTestViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable RoleTestViewModel viewModel);

    @NonNull
    public static FragmentRoleTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRoleTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated layout is added to root; root may be null.
        return ViewDataBinding.<FragmentRoleTestBinding>inflateInternal(inflater, R.layout.fragment_role_test, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentRoleTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRoleTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the caller must add the root view itself.
        return ViewDataBinding.<FragmentRoleTestBinding>inflateInternal(inflater, R.layout.fragment_role_test, null, false, component);
    }
    public static FragmentRoleTestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentRoleTestBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view is the root of the fragment_role_test layout.
        return (FragmentRoleTestBinding)bind(component, view, R.layout.fragment_role_test);
    }
}
