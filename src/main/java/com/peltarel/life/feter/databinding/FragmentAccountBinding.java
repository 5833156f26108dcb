package com.peltarel.life.feter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltarel.life.feter.R;
import com.peltarel.life.feter.business.account.AccountViewModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;

/**
 * Abstract binding for R.layout.fragment_account. The view fields are assigned once in the
 * constructor, and the view model is set through setViewModel.
 */
public abstract class FragmentAccountBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final QMUIAlphaButton btnEdit;

  @NonNull
  public final QMUIAlphaButton btnFaq;

  @NonNull
  public final QMUIAlphaButton btnInvite;

  @NonNull
  public final QMUIAlphaButton btnSettings;

  @NonNull
  public final QMUIAlphaButton btnView;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvBlurAvatar;

  /**
   * Bindable so that setViewModel can notify observers of the change. It stays null until
   * setViewModel is called.
   */
  @Bindable
  protected AccountViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass registers. The view arguments
   * must be the views inflated from fragment_account.
   */
  protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout avatarContainer, QMUIAlphaButton btnEdit, QMUIAlphaButton btnFaq,
      QMUIAlphaButton btnInvite, QMUIAlphaButton btnSettings, QMUIAlphaButton btnView,
      SimpleDraweeView sdvAvatar, SimpleDraweeView sdvBlurAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarContainer = avatarContainer;
    this.btnEdit = btnEdit;
    this.btnFaq = btnFaq;
    this.btnInvite = btnInvite;
    this.btnSettings = btnSettings;
    this.btnView = btnView;
    this.sdvAvatar = sdvAvatar;
    this.sdvBlurAvatar = sdvBlurAvatar;
  }

  public abstract void setViewModel(@Nullable AccountViewModel viewModel);

  @Nullable
  public AccountViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Convenience overload that uses the default data binding component. When attachToRoot is true,
   * root must not be null.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here. The layout id is fixed, so this can only produce a
    // FragmentAccountBinding.
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller adds the root view to a
    // container.
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, null, false, component);
  }

  /**
   * The view must be the root of an already inflated fragment_account layout; the resulting
   * binding is cast to this type.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View view) {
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
  public static FragmentAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id passed in is always fragment_account.
    return (FragmentAccountBinding)bind(component, view, R.layout.fragment_account);
  }
}
