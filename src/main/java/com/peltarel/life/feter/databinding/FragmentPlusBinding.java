/*
 * Holds the four named views of R.layout.fragment_plus and a bindable PlusViewModel, with static
 * factories that inflate or bind that layout. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the same layout resource. Overloads without a
 * component use DataBindingUtil's default component. A concrete subclass supplies setViewModel and
 * the view updates.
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
import com.peltarel.life.feter.business.plus.PlusViewModel;
import com.peltarel.life.feter.business.plus.widget.DotsIndicator;
import com.quavimex.base.ui.banner.ConvenientBanner;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class FragmentPlusBinding extends ViewDataBinding {
  @NonNull
  public final ConvenientBanner banner;

  @NonNull
  public final QMUIRoundButton btnSubscribe;

  @NonNull
  public final DotsIndicator indicator;

  @NonNull
  public final TextView tvPrice;

  /**
   * Read by getViewModel. It stays null until an implementation of setViewModel assigns it.
   */
  @Bindable
  protected PlusViewModel mViewModel;

  protected FragmentPlusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConvenientBanner banner, QMUIRoundButton btnSubscribe, DotsIndicator indicator,
      TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.btnSubscribe = btnSubscribe;
    this.indicator = indicator;
    this.tvPrice = tvPrice;
  }

  public abstract void setViewModel(@Nullable PlusViewModel viewModel);

  @Nullable
  public PlusViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * parent supplies layout parameters for the inflated root, which is added to parent only when
   * attachToParent is true.
   */
  @NonNull
  public static FragmentPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlusBinding>inflateInternal(inflater, R.layout.fragment_plus, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentPlusBinding>inflateInternal(inflater, R.layout.fragment_plus, null, false, component);
  }

  @NonNull
  public static FragmentPlusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlusBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view that must be the root of fragment_plus. The layout id tells
    // bind which binding class to build before the cast.
    return (FragmentPlusBinding)bind(component, view, R.layout.fragment_plus);
  }
}
