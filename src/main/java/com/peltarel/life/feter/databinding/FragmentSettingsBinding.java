/*
 * Declares the typed binding for the settings layout: final public handles for its buttons, seek
 * bars, switches and text views, the bindable SettingViewModel, and static factories that inflate
 * or bind fragment_settings. Each handle is assigned once in the constructor from views the
 * subclass resolves, and every one is marked NonNull. Overloads without a component pass
 * DataBindingUtil's default component to the ones that take it; setViewModel is left to the
 * subclass.
 */
package com.peltarel.life.feter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.peltarel.life.feter.R;
import com.peltarel.life.feter.business.setting.SettingViewModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.sevenheaven.iosswitch.ShSwitchView;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
    @NonNull
    public final QMUIAlphaButton btnDelete;
    /**
     * Typed as a LinearLayout, unlike the other btn fields, which are QMUIAlphaButton.
     */
    @NonNull
    public final LinearLayout btnEmail;
    @NonNull
    public final QMUIAlphaButton btnFeedback;
    @NonNull
    public final QMUIAlphaButton btnLogout;
    @NonNull
    public final QMUIAlphaButton btnPrivacy;
    @NonNull
    public final QMUIAlphaButton btnReset;
    @NonNull
    public final QMUIAlphaButton btnShare;
    @NonNull
    public final QMUIAlphaButton btnTerms;
    /**
     * sbAge uses the range seek bar type while sbDistance uses the single-value seek bar.
     */
    @NonNull
    public final CrystalRangeSeekbar sbAge;
    @NonNull
    public final CrystalSeekbar sbDistance;
    @NonNull
    public final RelativeLayout showMeLayout;
    @NonNull
    public final ShSwitchView switchLikes;
    @NonNull
    public final ShSwitchView switchMatches;
    @NonNull
    public final ShSwitchView switchMessages;
    @NonNull
    public final ShSwitchView switchShow;
    @NonNull
    public final ShSwitchView switchShowMutualMatches;
    @NonNull
    public final TextView tvAgeRange;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvEmail;
    @NonNull
    public final TextView tvMatchGender;
    @NonNull
    public final TextView tvMatchGenderTitle;
    @NonNull
    public final TextView tvVersion;
    /**
     * Set only through the subclass's setViewModel, so getViewModel returns null until then.
     */
    @Bindable
    protected SettingViewModel mViewModel;

    /**
     * Many parameters share a type, so the subclass's super call must pass views in exactly this
     * order; swapping two TextView or ShSwitchView arguments would still compile but attach the
     * wrong views.
     */
    protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , QMUIAlphaButton btnDelete
        , LinearLayout btnEmail
        , QMUIAlphaButton btnFeedback
        , QMUIAlphaButton btnLogout
        , QMUIAlphaButton btnPrivacy
        , QMUIAlphaButton btnReset
        , QMUIAlphaButton btnShare
        , QMUIAlphaButton btnTerms
        , CrystalRangeSeekbar sbAge
        , CrystalSeekbar sbDistance
        , RelativeLayout showMeLayout
        , ShSwitchView switchLikes
        , ShSwitchView switchMatches
        , ShSwitchView switchMessages
        , ShSwitchView switchShow
        , ShSwitchView switchShowMutualMatches
        , TextView tvAgeRange
        , TextView tvDistance
        , TextView tvEmail
        , TextView tvMatchGender
        , TextView tvMatchGenderTitle
        , TextView tvVersion
    ) {
        // The local field count sizes the observer slots for live data the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDelete = btnDelete;
        this.btnEmail = btnEmail;
        this.btnFeedback = btnFeedback;
        this.btnLogout = btnLogout;
        this.btnPrivacy = btnPrivacy;
        this.btnReset = btnReset;
        this.btnShare = btnShare;
        this.btnTerms = btnTerms;
        this.sbAge = sbAge;
        this.sbDistance = sbDistance;
        this.showMeLayout = showMeLayout;
        this.switchLikes = switchLikes;
        this.switchMatches = switchMatches;
        this.switchMessages = switchMessages;
        this.switchShow = switchShow;
        this.switchShowMutualMatches = switchShowMutualMatches;
        this.tvAgeRange = tvAgeRange;
        this.tvDistance = tvDistance;
        this.tvEmail = tvEmail;
        this.tvMatchGender = tvMatchGender;
        this.tvMatchGenderTitle = tvMatchGenderTitle;
        this.tvVersion = tvVersion;
    }

    @Nullable
    public SettingViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable SettingViewModel viewModel);

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component; attachToRoot true adds the inflated
        // layout to root, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the caller must add the root view itself.
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
    }
    public static FragmentSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view is the root of the fragment_settings layout.
        return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
    }
}
