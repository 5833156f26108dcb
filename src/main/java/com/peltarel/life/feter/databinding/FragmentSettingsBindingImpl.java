/*
 * Binds the settings screen layout to a SettingViewModel. Five LiveData string fields fill five
 * text views, one click command is attached to eight buttons and a layout, and three text views
 * write their edits back into the view model. Setting the view model, or a change in a watched
 * LiveData, sets bits in the shared mDirtyFlags word while holding the object's lock, and then
 * asks for a rebind. executeBindings then takes and clears those bits, reads only the view model
 * parts whose bits are set, re-registers the LiveData observers by index and writes the views. The
 * constructor must store every view before invalidateAll sets the bit that installs the text
 * watchers.
 */
package com.peltarel.life.feter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.peltarel.life.feter.R;
import com.peltarel.life.feter.business.setting.SettingViewModel;
import com.quavimex.mvvm.binding.command.BindingCommand;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array, here slots 15 to 22. These
        // views have an id but no binding expression, so mapBindings finds them by id instead of
        // by tag.
        sViewsWithIds.put(2131296753, 15);
        sViewsWithIds.put(R.id.tvMatchGenderTitle, 16);
        sViewsWithIds.put(2131296752, 17);
        sViewsWithIds.put(2131296830, 18);
        sViewsWithIds.put(2131296829, 19);
        sViewsWithIds.put(2131296827, 20);
        sViewsWithIds.put(2131296828, 21);
        sViewsWithIds.put(2131296826, 22);
    }
    /**
     * The layout's root view, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIWindowInsetLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener tvAgeRangeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // push the edited text back into viewModel.ageRange
            String text = TextViewBindingAdapter.getTextString(tvAgeRange);
            // The field is read when the edit happens. If no view model is set yet, the edited
            // text is dropped and nothing is stored.
            SettingViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> ageRange = viewModel.getAgeRange();
                if (ageRange != null) {
                    // MutableLiveData.setValue must run on the main thread. This write fires
                    // onChangeViewModelAgeRange, which sets bit 0x1, so the next pass writes the
                    // same text back. The adapter's setText compares the old and new text and
                    // skips the write when they are equal.
                    ageRange.setValue(text);
                }
            }
        }
    };
    /**
     * Writes edits of tvDistance into viewModel.distance, with the same null guards as the age
     * range listener.
     */
    private InverseBindingListener tvDistanceandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // push the edited text back into viewModel.distance
            String text = TextViewBindingAdapter.getTextString(tvDistance);
            SettingViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> distance = viewModel.getDistance();
                if (distance != null) {
                    distance.setValue(text);
                }
            }
        }
    };
    /**
     * Writes edits of tvVersion into viewModel.appVersion. That edit then comes back through bit
     * 0x8.
     */
    private InverseBindingListener tvVersionandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // push the edited text back into viewModel.appVersion
            String text = TextViewBindingAdapter.getTextString(tvVersion);
            SettingViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> appVersion = viewModel.getAppVersion();
                if (appVersion != null) {
                    appVersion.setValue(text);
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree from root and fills a 23-slot array (0 to 22), using binding
     * tags and sViewsWithIds. sIncludes is null, so no included layouts are resolved.
     */
    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 5 is one slot per watched LiveData. This matches registration
        // indices 0 to 4 in executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 5
            , (com.qmuiteam.qmui.alpha.QMUIAlphaButton) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (com.qmuiteam.qmui.alpha.QMUIAlphaButton) bindings[5]
            , (com.qmuiteam.qmui.alpha.QMUIAlphaButton) bindings[13]
            , (com.qmuiteam.qmui.alpha.QMUIAlphaButton) bindings[9]
            , (com.qmuiteam.qmui.alpha.QMUIAlphaButton) bindings[11]
            , (com.qmuiteam.qmui.alpha.QMUIAlphaButton) bindings[6]
            , (com.qmuiteam.qmui.alpha.QMUIAlphaButton) bindings[10]
            , (com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar) bindings[17]
            , (com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar) bindings[15]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.sevenheaven.iosswitch.ShSwitchView) bindings[22]
            , (com.sevenheaven.iosswitch.ShSwitchView) bindings[20]
            , (com.sevenheaven.iosswitch.ShSwitchView) bindings[21]
            , (com.sevenheaven.iosswitch.ShSwitchView) bindings[19]
            , (com.sevenheaven.iosswitch.ShSwitchView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the binding tags that mapBindings used to find these views. The id-only views in
        // slots 15 to 22 were found by id, so their tags are left alone.
        this.btnDelete.setTag(null);
        this.btnEmail.setTag(null);
        this.btnFeedback.setTag(null);
        this.btnLogout.setTag(null);
        this.btnPrivacy.setTag(null);
        this.btnReset.setTag(null);
        this.btnShare.setTag(null);
        this.btnTerms.setTag(null);
        this.mboundView0 = (com.qmuiteam.qmui.widget.QMUIWindowInsetLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.showMeLayout.setTag(null);
        this.tvAgeRange.setTag(null);
        this.tvDistance.setTag(null);
        this.tvEmail.setTag(null);
        this.tvMatchGender.setTag(null);
        this.tvVersion.setTag(null);
        // Attaches this binding to the root view, so a later bind call on that view returns this
        // object.
        setRootTag(root);
        // Called last because the rebind it schedules reads the view fields, which must already be
        // assigned.
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x40 alone. Every mask in executeBindings includes 0x40, so the next
     * pass reads all five LiveData and the command, writes every view, and installs the text
     * watchers. The text watchers are tested only against 0x40.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set. This layout has no included bindings, so
     * only this object's flags count.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any variable id other than 1, so the caller can see the variable is not
     * part of this layout. A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is viewModel
        if (1 == variableId) {
            setViewModel((com.peltarel.life.feter.business.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x20, which is in every mask except the watcher-only one. For example, flags 0x20
     * match 0x61, 0x62, 0x64, 0x68, 0x70 and 0x60, so all five LiveData are re-read and
     * re-registered and the command is attached again. notifyPropertyChanged(1) tells any
     * listeners on the bindable viewModel property.
     */
    @Override
    public void setViewModel(@Nullable com.peltarel.life.feter.business.setting.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the index given to updateLiveDataRegistration: 0 is ageRange and 4 is
     * matchGender. Returning true means a rebind is needed. Unknown indices return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAgeRange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDistance((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAppVersion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelMatchGender((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole LiveData changed
    private boolean onChangeViewModelAgeRange(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAgeRange, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData, sets bit 0x1. Any other field id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistance(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDistance, int fieldId) {
        // Distance uses bit 0x2, with the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // Email uses bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAppVersion(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAppVersion, int fieldId) {
        // App version uses bit 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMatchGender(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMatchGender, int fieldId) {
        // Match gender uses bit 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags in one lock. A change that arrives during the pass sets new bits
     * and schedules another pass, so it is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidx2DatabindingObservableLiveDatagetAppVersion = null;
        java.lang.String androidx2DatabindingObservableLiveDatagetDistance = null;
        com.peltarel.life.feter.business.setting.SettingViewModel ViewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAgeRange = null;
        java.lang.String androidx2DatabindingObservableLiveDatagetMatchGender = null;
        java.lang.String androidx2DatabindingObservableLiveDatagetEmail = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAppVersion = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDistance = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMatchGender = null;
        BindingCommand<View> viewModelSettingsOnClickCommand = null;
        java.lang.String androidx2DatabindingObservableLiveDatagetAgeRangeValue = null;

        // 0x7f covers all seven bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 is ageRange (0x1), the view model (0x20) and full invalidation (0x40). For
            // example, flags 0x2 give 0x2 & 0x61 = 0, so the age range is skipped, while 0x2 &
            // 0x62 = 0x2, so the distance is read.
            if ((dirtyFlags & 0x61L) != 0) {
                // read viewModel.ageRange
                ViewModelAgeRange = (ViewModel != null) ? ViewModel.getAgeRange() : null;
                // Passing null, which happens when there is no view model, drops the old observer.
                // Passing a different LiveData moves the observer to it at index 0.
                updateLiveDataRegistration(0, ViewModelAgeRange);

                // read viewModel.ageRange.getValue()
                androidx2DatabindingObservableLiveDatagetAgeRangeValue = (ViewModelAgeRange != null) ? ViewModelAgeRange.getValue() : null;
            }
            // The command depends only on the view model object, not on any LiveData, so no field
            // bit is in this mask.
            if ((dirtyFlags & 0x60L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.settingsOnClickCommand
                    viewModelSettingsOnClickCommand = ViewModel.getSettingsOnClickCommand();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                // read viewModel.distance
                ViewModelDistance = (ViewModel != null) ? ViewModel.getDistance() : null;
                updateLiveDataRegistration(1, ViewModelDistance);

                // read viewModel.distance.getValue()
                androidx2DatabindingObservableLiveDatagetDistance = (ViewModelDistance != null) ? ViewModelDistance.getValue() : null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                // read viewModel.email
                ViewModelEmail = (ViewModel != null) ? ViewModel.getEmail() : null;
                updateLiveDataRegistration(2, ViewModelEmail);

                // read viewModel.email.getValue()
                androidx2DatabindingObservableLiveDatagetEmail = (ViewModelEmail != null) ? ViewModelEmail.getValue() : null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                // read viewModel.appVersion
                ViewModelAppVersion = (ViewModel != null) ? ViewModel.getAppVersion() : null;
                updateLiveDataRegistration(3, ViewModelAppVersion);

                // read viewModel.appVersion.getValue()
                androidx2DatabindingObservableLiveDatagetAppVersion = (ViewModelAppVersion != null) ? ViewModelAppVersion.getValue() : null;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                // read viewModel.matchGender
                ViewModelMatchGender = (ViewModel != null) ? ViewModel.getMatchGender() : null;
                updateLiveDataRegistration(4, ViewModelMatchGender);

                // read viewModel.matchGender.getValue()
                androidx2DatabindingObservableLiveDatagetMatchGender = (ViewModelMatchGender != null) ? ViewModelMatchGender.getValue() : null;
            }
        }

        // The same command, or null when there is no view model, is given to all nine clickable
        // views.
        if ((dirtyFlags & 0x60L) != 0) {
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnDelete, viewModelSettingsOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnEmail, viewModelSettingsOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnFeedback, viewModelSettingsOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnLogout, viewModelSettingsOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnPrivacy, viewModelSettingsOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnReset, viewModelSettingsOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnShare, viewModelSettingsOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnTerms, viewModelSettingsOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.showMeLayout, viewModelSettingsOnClickCommand, false);
        }
        // Sets null text when the view model or its LiveData is missing.
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAgeRange, androidx2DatabindingObservableLiveDatagetAgeRangeValue);
        }
        // Only invalidateAll sets 0x40, so the watchers are installed on a full rebind and not on
        // each change. tvEmail and tvMatchGender get no watcher, so their edits are never written
        // back.
        if ((dirtyFlags & 0x40L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvAgeRange, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvAgeRangeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvDistance, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvDistanceandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvVersion, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvVersionandroidTextAttrChanged);
        }
        // The distance text is refreshed under the same mask that read it, so the value written
        // here is never a stale null.
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, androidx2DatabindingObservableLiveDatagetDistance);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmail, androidx2DatabindingObservableLiveDatagetEmail);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMatchGender, androidx2DatabindingObservableLiveDatagetMatchGender);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, androidx2DatabindingObservableLiveDatagetAppVersion);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ageRange
        flag 1 (0x2L): viewModel.distance
        flag 2 (0x4L): viewModel.email
        flag 3 (0x8L): viewModel.appVersion
        flag 4 (0x10L): viewModel.matchGender
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
