/*
 * Exposes the views of the fragment_edit layout as final fields and holds the EditViewModel the
 * layout binds to. The view model lives in the @Bindable field mViewModel. setViewModel is left to
 * the subclass, and getViewModel returns the field's current value. Static factories either
 * inflate fragment_edit or attach to a view already inflated from it. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the overloads that take one, which call
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_edit.
 */
package com.peltarel.life.feter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peltarel.life.feter.R;
import com.peltarel.life.feter.business.account.edit.EditViewModel;

public abstract class FragmentEditBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout birthdayLayout;

  @NonNull
  public final AppCompatEditText etAbout;

  @NonNull
  public final RelativeLayout genderLayout;

  @NonNull
  public final RelativeLayout kinkyForLayout;

  @NonNull
  public final RelativeLayout orientationLayout;

  @NonNull
  public final RecyclerView privateRecycler;

  @NonNull
  public final RecyclerView publicRecycler;

  @NonNull
  public final RelativeLayout roleLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvBirthdayTitle;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGenderTitle;

  @NonNull
  public final TextView tvKinkyFor;

  @NonNull
  public final TextView tvKinkyForTitle;

  @NonNull
  public final TextView tvOrientation;

  @NonNull
  public final TextView tvOrientationTitle;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvRoleTitle;

  @Bindable
  protected EditViewModel mViewModel;

  /**
   * Takes nineteen views and copies them in order into the matching fields. Many arguments share a
   * type such as TextView or RelativeLayout, so a swapped argument still compiles but lands in the
   * wrong field.
   */
  protected FragmentEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout birthdayLayout, AppCompatEditText etAbout, RelativeLayout genderLayout,
      RelativeLayout kinkyForLayout, RelativeLayout orientationLayout,
      RecyclerView privateRecycler, RecyclerView publicRecycler, RelativeLayout roleLayout,
      ScrollView scrollView, TextView tvBirthday, TextView tvBirthdayTitle, TextView tvGender,
      TextView tvGenderTitle, TextView tvKinkyFor, TextView tvKinkyForTitle, TextView tvOrientation,
      TextView tvOrientationTitle, TextView tvRole, TextView tvRoleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthdayLayout = birthdayLayout;
    this.etAbout = etAbout;
    this.genderLayout = genderLayout;
    this.kinkyForLayout = kinkyForLayout;
    this.orientationLayout = orientationLayout;
    this.privateRecycler = privateRecycler;
    this.publicRecycler = publicRecycler;
    this.roleLayout = roleLayout;
    this.scrollView = scrollView;
    this.tvBirthday = tvBirthday;
    this.tvBirthdayTitle = tvBirthdayTitle;
    this.tvGender = tvGender;
    this.tvGenderTitle = tvGenderTitle;
    this.tvKinkyFor = tvKinkyFor;
    this.tvKinkyForTitle = tvKinkyForTitle;
    this.tvOrientation = tvOrientation;
    this.tvOrientationTitle = tvOrientationTitle;
    this.tvRole = tvRole;
    this.tvRoleTitle = tvRoleTitle;
  }

  /**
   * Declared to accept null. How the value is stored and what it triggers is up to the subclass.
   */
  public abstract void setViewModel(@Nullable EditViewModel viewModel);

  @Nullable
  public EditViewModel getViewModel() {
    // Returns null if no view model has been assigned yet.
    return mViewModel;
  }

  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_edit, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The tree joins root only when attachToRoot is true. The binding wraps it either way.
    return ViewDataBinding.<FragmentEditBinding>inflateInternal(inflater, R.layout.fragment_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_edit, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returned detached, so the caller adds binding.getRoot() to a parent itself.
    return ViewDataBinding.<FragmentEditBinding>inflateInternal(inflater, R.layout.fragment_edit, null, false, component);
  }

  public static FragmentEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding ViewDataBinding.bind builds for view, and the cast relies
    // on view coming from fragment_edit.
    return (FragmentEditBinding)bind(component, view, R.layout.fragment_edit);
  }
}
