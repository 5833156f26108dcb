/*
 * Declares the typed handle for fragment_mutual_friends, with one public RecyclerView field set
 * once in the constructor and no bindable variables. The inflate and bind overloads without a
 * component forward DataBindingUtil.getDefaultComponent() to the ones that take a component. Those
 * overloads call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_mutual_friends. The concrete subclass finds the list view in the inflated
 * tree.
 */
package com.peltarel.life.feter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltarel.life.feter.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragment_mutual_friends. It exposes the list and has no variables.
 */
public abstract class FragmentMutualFriendsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The subclass passes 0 for _localFieldCount because no observable fields are watched here.
     */
    protected FragmentMutualFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentMutualFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the returned binding's
        // root is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMutualFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMutualFriendsBinding>inflateInternal(inflater, R.layout.fragment_mutual_friends, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMutualFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMutualFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view comes back detached and without parent layout params.
        return ViewDataBinding.<FragmentMutualFriendsBinding>inflateInternal(inflater, R.layout.fragment_mutual_friends, null, false, component);
    }

    public static FragmentMutualFriendsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMutualFriendsBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class that ViewDataBinding builds, so the cast to this
        // type matches.
        return (FragmentMutualFriendsBinding)bind(component, view, R.layout.fragment_mutual_friends);
    }
}
