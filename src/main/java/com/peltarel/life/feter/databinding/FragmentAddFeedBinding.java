package com.peltarel.life.feter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltarel.life.feter.R;
import com.peltarel.life.feter.business.feed.AddFeedViewModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 * Abstract binding for R.layout.fragment_add_feed. Views are fixed at construction, and the
 * AddFeedViewModel is set through setViewModel.
 */
public abstract class FragmentAddFeedBinding extends ViewDataBinding {
  @NonNull
  public final QMUIAlphaImageButton btnDelete;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final LinearLayout layoutTimeline;

  @NonNull
  public final LinearLayout layoutViewable;

  @NonNull
  public final SimpleDraweeView sdvPhoto;

  @NonNull
  public final TextView tvTimeline;

  @NonNull
  public final TextView tvViewable;

  /**
   * Bindable so that setting it notifies observers. It is null until setViewModel is called.
   */
  @Bindable
  protected AddFeedViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the concrete binding registers. The views
   * must come from fragment_add_feed.
   */
  protected FragmentAddFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIAlphaImageButton btnDelete, EditText etDesc, LinearLayout layoutTimeline,
      LinearLayout layoutViewable, SimpleDraweeView sdvPhoto, TextView tvTimeline,
      TextView tvViewable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.etDesc = etDesc;
    this.layoutTimeline = layoutTimeline;
    this.layoutViewable = layoutViewable;
    this.sdvPhoto = sdvPhoto;
    this.tvTimeline = tvTimeline;
    this.tvViewable = tvViewable;
  }

  public abstract void setViewModel(@Nullable AddFeedViewModel viewModel);

  @Nullable
  public AddFeedViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Overload that uses the default data binding component. Passing true for attachToRoot requires
   * a non-null root.
   */
  @NonNull
  public static FragmentAddFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout using the given data binding component.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root A view to be the parent of the generated hierarchy or null.
   * @param attachToRoot true if root should be the parent of the generated hierarchy, false otherwise.
   * @param component The data binding Component.
   * @return The binding of the inflated layout.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentAddFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here, with the layout id fixed to fragment_add_feed.
    return ViewDataBinding.<FragmentAddFeedBinding>inflateInternal(inflater, R.layout.fragment_add_feed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout using the given data binding component.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param component The data binding Component.
   * @return The binding of the inflated layout.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentAddFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller places the returned root
    // view.
    return ViewDataBinding.<FragmentAddFeedBinding>inflateInternal(inflater, R.layout.fragment_add_feed, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_add_feed layout, and the binding is cast to
   * this type.
   */
  @NonNull
  public static FragmentAddFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated layout using the given data binding component.
   * @param view The root view of the inflated layout.
   * @param component The data binding Component.
   * @return The bound data binding Component.
   * @deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static FragmentAddFeedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the layout id passed in is always fragment_add_feed.
    return (FragmentAddFeedBinding)bind(component, view, R.layout.fragment_add_feed);
  }
}
