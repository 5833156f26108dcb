/*
 * Declares the chat-list binding. It holds the recycler view and the swipe-refresh layout of the
 * fragment_chatlist layout and has no bindable variables. Its static inflate and bind methods
 * return the concrete binding for that layout. When no component is given, they fall back to
 * DataBindingUtil's default component.
 */
package com.peltarel.life.feter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peltarel.life.feter.R;

public abstract class FragmentChatlistBinding extends ViewDataBinding {
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final SwipeRefreshLayout refreshLayout;

    /**
     * The recycler view and refresh layout are set once here and kept in final fields.
     */
    protected FragmentChatlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * root supplies layout parameters and, when attachToRoot is true, the parent that the new view
     * is added to.
     */
    @NonNull
    public static FragmentChatlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChatlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentChatlistBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_chatlist, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the returned root view
     * itself.
     */
    @NonNull
    public static FragmentChatlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChatlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentChatlistBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_chatlist, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_chatlist instead of inflating a new one.
     */
    @NonNull
    public static FragmentChatlistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChatlistBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentChatlistBinding) bind(component, view, R.layout.fragment_chatlist);
    }
}
