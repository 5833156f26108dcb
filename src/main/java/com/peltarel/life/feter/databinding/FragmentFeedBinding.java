/*
 * Declares the typed view fields of the fragment_feed layout and the static ways to get a binding
 * for it: inflating with a parent, inflating without one, or binding a view that is already
 * inflated. Every inflate and bind overload ends in a call that passes R.layout.fragment_feed. The
 * default DataBindingComponent is used unless a component is given. A concrete subclass hands the
 * found views to the protected constructor.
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
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding for fragment_feed. It exposes the views with ids and has no variables.
 */
public abstract class FragmentFeedBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout btnNotice;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final Space space;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvLike;

    /**
     * _localFieldCount is the number of observed slots the subclass needs. The view arguments are
     * stored unchanged in the fields above.
     */
    protected FragmentFeedBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout btnNotice, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, Space space, TextView tvComment, TextView tvLike) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNotice = btnNotice;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.space = space;
        this.tvComment = tvComment;
        this.tvLike = tvLike;
    }

    @NonNull
    public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent only supplies layout params and the inflated view is
        // not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is typed as Object and is passed on unchanged, whether or not it is null.
        return ViewDataBinding.<FragmentFeedBinding>inflateInternal(inflater, R.layout.fragment_feed, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent here, so the root gets no layout params from a container and is not
        // attached.
        return ViewDataBinding.<FragmentFeedBinding>inflateInternal(inflater, R.layout.fragment_feed, null, false, component);
    }

    /**
     * For a view already inflated from fragment_feed, for example one inflated without data
     * binding.
     */
    public static FragmentFeedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFeedBinding bind(@NonNull View view, @Nullable Object component) {
        // The result of the shared bind is cast to this layout's binding type.
        return (FragmentFeedBinding)bind(component, view, R.layout.fragment_feed);
    }
}
