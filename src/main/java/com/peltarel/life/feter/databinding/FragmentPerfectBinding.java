/*
 * Declares the typed handle for fragment_perfect: thirteen public view fields assigned once in the
 * constructor, a protected mViewModel slot marked @Bindable for a PerfectViewModel, and static
 * factories. The view types range from platform widgets to the Fresco SimpleDraweeView, QMUI
 * button and layout classes, and the app's StepView. The inflate and bind overloads without a
 * component forward DataBindingUtil.getDefaultComponent() to the overloads that take one. Those
 * overloads call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_perfect. A concrete subclass must implement setViewModel and do the view
 * lookup.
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

import com.peltarel.life.feter.R;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.peltarel.life.feter.business.account.perfect.PerfectViewModel;
import com.peltarel.life.feter.business.account.perfect.view.StepView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * Binding for fragment_perfect: the views with ids and the bindable PerfectViewModel.
 */
public abstract class FragmentPerfectBinding extends ViewDataBinding {
    @Bindable
    protected PerfectViewModel mViewModel;

    @NonNull
    public final QMUIAlphaImageButton btnBack;

    @NonNull
    public final QMUIRoundLinearLayout btnNext;

    @NonNull
    public final FrameLayout btnUploadPhoto;

    @NonNull
    public final LinearLayout editContainer;

    @NonNull
    public final EditText etAbout;

    @NonNull
    public final EditText etPerfectItem;

    @NonNull
    public final ImageView ivDefaultPhoto;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final SimpleDraweeView sdvPhoto;

    @NonNull
    public final StepView stepView;

    @NonNull
    public final TextView tvErrorMessage;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final LinearLayout viewContent;

    /**
     * The parameters come in the same order as the fields and are assigned once, so each field
     * keeps the view it was built with. _localFieldCount is the number of observable fields the
     * subclass will watch.
     */
    protected FragmentPerfectBinding(Object _bindingComponent, View _root, int _localFieldCount, QMUIAlphaImageButton btnBack, QMUIRoundLinearLayout btnNext, FrameLayout btnUploadPhoto, LinearLayout editContainer, EditText etAbout, EditText etPerfectItem, ImageView ivDefaultPhoto, ImageView ivNext, SimpleDraweeView sdvPhoto, StepView stepView, TextView tvErrorMessage, TextView tvNext, LinearLayout viewContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnNext = btnNext;
        this.btnUploadPhoto = btnUploadPhoto;
        this.editContainer = editContainer;
        this.etAbout = etAbout;
        this.etPerfectItem = etPerfectItem;
        this.ivDefaultPhoto = ivDefaultPhoto;
        this.ivNext = ivNext;
        this.sdvPhoto = sdvPhoto;
        this.stepView = stepView;
        this.tvErrorMessage = tvErrorMessage;
        this.tvNext = tvNext;
        this.viewContent = viewContent;
    }

    /**
     * This is abstract here, so the concrete binding decides how a new model is stored and when a
     * rebind is scheduled.
     */
    public abstract void setViewModel(@Nullable PerfectViewModel viewModel);

    @Nullable
    public PerfectViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentPerfectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the inflated view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPerfectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths end here or in the parentless overload, and the layout id fixes which
        // binding class is created.
        return ViewDataBinding.<FragmentPerfectBinding>inflateInternal(inflater, R.layout.fragment_perfect, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPerfectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPerfectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the view is inflated detached and without parent layout params.
        return ViewDataBinding.<FragmentPerfectBinding>inflateInternal(inflater, R.layout.fragment_perfect, null, false, component);
    }

    public static FragmentPerfectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPerfectBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id makes ViewDataBinding build the binding class for fragment_perfect, so the
        // result can be cast to this type.
        return (FragmentPerfectBinding)bind(component, view, R.layout.fragment_perfect);
    }
}
