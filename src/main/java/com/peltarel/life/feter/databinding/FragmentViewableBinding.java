/*
 * Declares the typed holder for the fragment_viewable layout: four public final view references
 * set once by the protected constructor, plus static inflate and bind entry points. Each overload
 * without a component argument forwards to its sibling with DataBindingUtil.getDefaultComponent().
 * The component-taking overloads pass the layout id to ViewDataBinding's static methods, which
 * produce the concrete binding.
 */
package com.peltarel.life.feter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peltarel.life.feter.R;
import com.peltarel.life.feter.business.feed.view.SideBar;

public abstract class FragmentViewableBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutSticky;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SideBar sidebar;

  @NonNull
  public final TextView tvStickyLetter;

  /**
   * The views come from a subclass that has already located them in the inflated layout;
   * _localFieldCount passes straight through to ViewDataBinding.
   */
  protected FragmentViewableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutSticky, RecyclerView recyclerView, SideBar sidebar,
      TextView tvStickyLetter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSticky = layoutSticky;
    this.recyclerView = recyclerView;
    this.sidebar = sidebar;
    this.tvStickyLetter = tvStickyLetter;
  }

  @NonNull
  public static FragmentViewableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root serves only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentViewableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentViewableBinding>inflateInternal(inflater, R.layout.fragment_viewable, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentViewableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentViewableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add the returned binding's root view
    // to a hierarchy itself.
    return ViewDataBinding.<FragmentViewableBinding>inflateInternal(inflater, R.layout.fragment_viewable, null, false, component);
  }

  @NonNull
  public static FragmentViewableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentViewableBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind finds or creates the binding for view from the layout id;
    // the cast relies on view having been inflated from fragment_viewable.
    return (FragmentViewableBinding)bind(component, view, R.layout.fragment_viewable);
  }
}
