/*
 * Binds an EditViewModel's six MutableLiveData<String> fields to the profile edit views in both
 * directions, and hands the view model's click commands to the row layouts. One long bit mask,
 * mDirtyFlags, records what changed. setViewModel, invalidateAll and the onChangeViewModel*
 * handlers set bits in it under the instance lock. executeBindings then takes and clears the mask
 * and refreshes only the views whose mask test matches. Text typed into the bound views flows back
 * through the InverseBindingListener fields into the same LiveData objects, which set dirty bits
 * again while they are registered, so another binding pass follows.
 */
package com.peltarel.life.feter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.peltarel.life.feter.business.account.edit.EditViewModel;
import com.quavimex.base.R;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

public class FragmentEditBindingImpl extends FragmentEditBinding {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Places views that have an id into slots 12 to 19 of the bindings array. Slots 0 to 11 hold
     * the views whose tags the constructor later clears with setTag(null).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // This id comes from com.quavimex.base.R, while the others come from the app's own R.
        sViewsWithIds.put(R.id.scrollView, 12);
        sViewsWithIds.put(com.peltarel.life.feter.R.id.publicRecycler, 13);
        sViewsWithIds.put(com.peltarel.life.feter.R.id.privateRecycler, 14);
        sViewsWithIds.put(com.peltarel.life.feter.R.id.tvGenderTitle, 15);
        sViewsWithIds.put(com.peltarel.life.feter.R.id.tvOrientationTitle, 16);
        sViewsWithIds.put(com.peltarel.life.feter.R.id.tvBirthdayTitle, 17);
        sViewsWithIds.put(com.peltarel.life.feter.R.id.tvRoleTitle, 18);
        sViewsWithIds.put(com.peltarel.life.feter.R.id.tvKinkyForTitle, 19);
    }

    // views
    @NonNull
    private final QMUIWindowInsetLayout rootView;
    // Inverse Binding Event Handlers
    private InverseBindingListener etAboutandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the current text of etAbout into viewModel.userAbout. If mViewModel is null or
        // getUserAbout() returns null, the typed text is dropped and nothing is stored. While slot
        // 4 is registered, setValue leads onFieldChange to set bit 0x10. The next executeBindings
        // then writes the same text back through TextViewBindingAdapter.setText, which leaves the
        // view alone when its text already matches, so the round trip ends there.
        @Override
        public void onChange() {
            // Inverse of viewModel.userAbout.getValue()
            String userAboutGetValue = TextViewBindingAdapter.getTextString(etAbout);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userAbout
            MutableLiveData<String> viewModelUserAbout = null;
            // viewModel.userAbout != null
            boolean viewModelUserAboutJavaLangObjectNull = false;
            // viewModel
            EditViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // Both guards are needed: the view model may be unset, and a view model may return
                // a null LiveData.
                viewModelUserAbout = viewModel.getUserAbout();

                viewModelUserAboutJavaLangObjectNull = (viewModelUserAbout) != (null);
                if (viewModelUserAboutJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread. That holds here because this
                    // listener is driven by the TextWatcher installed in executeBindings, which
                    // fires on the UI thread.
                    viewModelUserAbout.setValue(((String) (userAboutGetValue)));
                }
            }
        }
    };
    private InverseBindingListener tvBirthdayandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern as the etAbout listener, feeding tvBirthday into userBirthday (dirty bit
        // 0x8). It can only fire after the 0x80 pass has installed its watcher.
        @Override
        public void onChange() {
            // Inverse of viewModel.userBirthday.getValue()
            String userBirthdayGetValue = TextViewBindingAdapter.getTextString(tvBirthday);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userBirthday
            MutableLiveData<String> viewModelUserBirthday = null;
            // viewModel.userBirthday != null
            boolean viewModelUserBirthdayJavaLangObjectNull = false;
            // viewModel
            EditViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserBirthday = viewModel.getUserBirthday();

                viewModelUserBirthdayJavaLangObjectNull = (viewModelUserBirthday) != (null);
                if (viewModelUserBirthdayJavaLangObjectNull) {




                    viewModelUserBirthday.setValue(((String) (userBirthdayGetValue)));
                }
            }
        }
    };
    private InverseBindingListener tvGenderandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern, feeding tvGender into userGender (dirty bit 0x2).
        @Override
        public void onChange() {
            // Inverse of viewModel.userGender.getValue()
            String userGenderGetValue = TextViewBindingAdapter.getTextString(tvGender);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userGender != null
            boolean viewModelUserGenderJavaLangObjectNull = false;
            // viewModel.userGender
            MutableLiveData<String> viewModelUserGender = null;
            // viewModel
            EditViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserGender = viewModel.getUserGender();

                viewModelUserGenderJavaLangObjectNull = (viewModelUserGender) != (null);
                if (viewModelUserGenderJavaLangObjectNull) {




                    viewModelUserGender.setValue(((String) (userGenderGetValue)));
                }
            }
        }
    };
    private InverseBindingListener tvKinkyForandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern, feeding tvKinkyFor into userKinkyFor (dirty bit 0x4).
        @Override
        public void onChange() {
            // Inverse of viewModel.userKinkyFor.getValue()
            String userKinkyForGetValue = TextViewBindingAdapter.getTextString(tvKinkyFor);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userKinkyFor
            MutableLiveData<String> viewModelUserKinkyFor = null;
            // viewModel.userKinkyFor != null
            boolean viewModelUserKinkyForJavaLangObjectNull = false;
            // viewModel
            EditViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserKinkyFor = viewModel.getUserKinkyFor();

                viewModelUserKinkyForJavaLangObjectNull = (viewModelUserKinkyFor) != (null);
                if (viewModelUserKinkyForJavaLangObjectNull) {




                    viewModelUserKinkyFor.setValue(((String) (userKinkyForGetValue)));
                }
            }
        }
    };
    private InverseBindingListener tvOrientationandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern, feeding tvOrientation into userOrientation (dirty bit 0x20).
        @Override
        public void onChange() {
            // Inverse of viewModel.userOrientation.getValue()
            String userOrientationGetValue = TextViewBindingAdapter.getTextString(tvOrientation);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userOrientation
            MutableLiveData<String> viewModelUserOrientation = null;
            // viewModel.userOrientation != null
            boolean viewModelUserOrientationJavaLangObjectNull = false;
            // viewModel
            EditViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserOrientation = viewModel.getUserOrientation();

                viewModelUserOrientationJavaLangObjectNull = (viewModelUserOrientation) != (null);
                if (viewModelUserOrientationJavaLangObjectNull) {




                    viewModelUserOrientation.setValue(((String) (userOrientationGetValue)));
                }
            }
        }
    };
    private InverseBindingListener tvRoleandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern, feeding tvRole into userRole (dirty bit 0x1).
        @Override
        public void onChange() {
            // Inverse of viewModel.userRole.getValue()
            String userRoleGetValue = TextViewBindingAdapter.getTextString(tvRole);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userRole != null
            boolean viewModelUserRoleJavaLangObjectNull = false;
            // viewModel.userRole
            MutableLiveData<String> viewModelUserRole = null;
            // viewModel
            EditViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserRole = viewModel.getUserRole();

                viewModelUserRoleJavaLangObjectNull = (viewModelUserRole) != (null);
                if (viewModelUserRoleJavaLangObjectNull) {




                    viewModelUserRole.setValue(((String) (userRoleGetValue)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll narrows the mask to 0x80. The meaning of each bit is listed in the flag
     * mapping at the end of the class.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks root once and fills a 20-slot array: slot 0 is the root, slots 1 to 11 are
     * the tagged views, and slots 12 to 19 come from sViewsWithIds.
     */
    public FragmentEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private FragmentEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed local fields, matching slots 0 to 5 used by
        // updateLiveDataRegistration and onFieldChange. The bindings indices must line up with the
        // parameter order of the FragmentEditBinding constructor. If they don't, a view lands in
        // the wrong field or the cast throws ClassCastException.
        super(bindingComponent, root, 6
                , (android.widget.RelativeLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.ScrollView) bindings[12]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[18]
        );
        // Clears the binding tags that mapBindings used to locate these twelve views.
        this.birthdayLayout.setTag(null);
        this.etAbout.setTag(null);
        this.genderLayout.setTag(null);
        this.kinkyForLayout.setTag(null);
        // rootView is not a parameter of the base constructor, so it is taken from slot 0 here.
        this.rootView = (com.qmuiteam.qmui.widget.QMUIWindowInsetLayout) bindings[0];
        this.rootView.setTag(null);
        this.orientationLayout.setTag(null);
        this.roleLayout.setTag(null);
        this.tvBirthday.setTag(null);
        this.tvGender.setTag(null);
        this.tvKinkyFor.setTag(null);
        this.tvOrientation.setTag(null);
        this.tvRole.setTag(null);
        // setRootTag records this binding on the root view. invalidateAll then schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing. 0x80 is part of every mask tested in executeBindings, so this
        // bit alone makes every block run, including the setTextWatcher calls that only 0x80
        // reaches.
        synchronized (this) {
                mDirtyFlags = 0x80L;
        }
        // Schedules a binding pass; the views are not updated inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the all-ones start value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the only variable id this layout accepts, and it is the same id setViewModel passes
        // to notifyPropertyChanged. Any other id returns false, telling the caller this binding
        // has no such variable.
        if (1 == variableId) {
            setViewModel((com.peltarel.life.feter.business.account.edit.EditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.peltarel.life.feter.business.account.edit.EditViewModel ViewModel) {
        // The field is written outside the lock. The 0x40 bit set next makes every block of
        // executeBindings re-read it, because each of those masks includes 0x40.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of property 1, then requests the rebind that applies the new view
        // model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // role, 1 gender, 2 kinkyFor, 3 birthday, 4 about, 5 orientation. Each handler sets bit 1
        // << slot. A slot outside 0 to 5 returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserRole((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserGender((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUserKinkyFor((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelUserBirthday((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelUserAbout((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelUserOrientation((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change of the LiveData value. Any other fieldId leaves the flags
     * untouched and returns false.
     */
    private boolean onChangeViewModelUserRole(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserRole, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is picked up only by the gender read block and tvGender's setText, both tested with
     * 0xc2.
     */
    private boolean onChangeViewModelUserGender(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserGender, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is picked up only by the 0xc4 blocks, which refresh tvKinkyFor.
     */
    private boolean onChangeViewModelUserKinkyFor(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserKinkyFor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is picked up only by the 0xc8 blocks, which refresh tvBirthday.
     */
    private boolean onChangeViewModelUserBirthday(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserBirthday, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is picked up only by the 0xd0 blocks, which refresh etAbout.
     */
    private boolean onChangeViewModelUserAbout(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserAbout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is picked up only by the 0xe0 blocks, which refresh tvOrientation.
     */
    private boolean onChangeViewModelUserOrientation(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserOrientation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots the flags and clears them under the lock. A change that arrives while the
        // views are being updated sets a fresh bit and gets its own later pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null. When viewModel or a LiveData is null, they stay null, and
        // the views below receive null text and null commands.
        java.lang.String androidx5DatabindingViewadapterTextTextViewViewModelUserRoleInt0 = null;
        com.quavimex.mvvm.binding.command.BindingCommand viewModelUserOrientationOnClickCommand = null;
        com.quavimex.mvvm.binding.command.BindingCommand viewModelUserKinkyForOnClickCommand = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserRole = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserGenderInt1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserKinkyForInt2 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserBirthdayInt3 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserAboutInt4 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserOrientationInt5 = null;
        java.lang.String androidx5DatabindingViewadapterTextTextViewViewModelUserGenderInt1 = null;
        java.lang.String androidx5DatabindingViewadapterTextTextViewViewModelUserKinkyForInt2 = null;
        java.lang.String androidx5DatabindingViewadapterTextTextViewViewModelUserBirthdayInt3 = null;
        java.lang.String androidx5DatabindingViewadapterTextTextViewViewModelUserAboutInt4 = null;
        java.lang.String androidx5DatabindingViewadapterTextTextViewViewModelUserOrientationInt5 = null;
        com.quavimex.mvvm.binding.command.BindingCommand viewModelUserRoleOnClickCommand = null;
        com.quavimex.mvvm.binding.command.BindingCommand viewModelUserBirthdayOnClickCommand = null;
        com.quavimex.mvvm.binding.command.BindingCommand viewModelUserGenderOnClickCommand = null;
        com.peltarel.life.feter.business.account.edit.EditViewModel viewModel = mViewModel;

        // 0xff covers all eight flag bits, so every read is skipped when nothing is dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc0 means the view model changed (0x40) or a full invalidation happened (0x80).
            // Click commands are re-read only then, never when just one LiveData value changes.
            if (((dirtyFlags & 0xc0L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.userOrientationOnClickCommand and the other click commands
                        viewModelUserOrientationOnClickCommand = viewModel.getUserOrientationOnClickCommand();
                        viewModelUserKinkyForOnClickCommand = viewModel.getUserKinkyForOnClickCommand();
                        viewModelUserRoleOnClickCommand = viewModel.getUserRoleOnClickCommand();
                        viewModelUserBirthdayOnClickCommand = viewModel.getUserBirthdayOnClickCommand();
                        viewModelUserGenderOnClickCommand = viewModel.getUserGenderOnClickCommand();
                    }
            }
            // Each LiveData block tests its own bit plus 0xc0. Example: a userRole update sets
            // 0x1. Since 0x1 & 0xc1 is nonzero but 0x1 & 0xc2 is zero, only role is re-read and
            // only tvRole is reset.
            if (((dirtyFlags & 0xc1L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.userRole
                        viewModelUserRole = viewModel.getUserRole();
                    }
                    // Registration comes before the value is read and runs even when the LiveData
                    // is null, so slot 0 tracks whatever LiveData the current view model supplies.
                    updateLiveDataRegistration(0, viewModelUserRole);


                    if (viewModelUserRole != null) {
                        // read viewModel.userRole.getValue()
                        androidx5DatabindingViewadapterTextTextViewViewModelUserRoleInt0 = viewModelUserRole.getValue();
                    }
            }
            if (((dirtyFlags & 0xc2L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.userGender
                        viewModelUserGenderInt1 = viewModel.getUserGender();
                    }
                    // Slot 1 pairs with case 1 in onFieldChange; the slot numbers here and there
                    // must stay matched.
                    updateLiveDataRegistration(1, viewModelUserGenderInt1);


                    if (viewModelUserGenderInt1 != null) {
                        // read viewModel.userGender.getValue()
                        androidx5DatabindingViewadapterTextTextViewViewModelUserGenderInt1 = viewModelUserGenderInt1.getValue();
                    }
            }
            if (((dirtyFlags & 0xc4L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.userKinkyFor
                        viewModelUserKinkyForInt2 = viewModel.getUserKinkyFor();
                    }
                    updateLiveDataRegistration(2, viewModelUserKinkyForInt2);


                    if (viewModelUserKinkyForInt2 != null) {
                        // read viewModel.userKinkyFor.getValue()
                        androidx5DatabindingViewadapterTextTextViewViewModelUserKinkyForInt2 = viewModelUserKinkyForInt2.getValue();
                    }
            }
            if (((dirtyFlags & 0xc8L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.userBirthday
                        viewModelUserBirthdayInt3 = viewModel.getUserBirthday();
                    }
                    updateLiveDataRegistration(3, viewModelUserBirthdayInt3);


                    if (viewModelUserBirthdayInt3 != null) {
                        // read viewModel.userBirthday.getValue()
                        androidx5DatabindingViewadapterTextTextViewViewModelUserBirthdayInt3 = viewModelUserBirthdayInt3.getValue();
                    }
            }
            if (((dirtyFlags & 0xd0L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.userAbout
                        viewModelUserAboutInt4 = viewModel.getUserAbout();
                    }
                    updateLiveDataRegistration(4, viewModelUserAboutInt4);


                    if (viewModelUserAboutInt4 != null) {
                        // read viewModel.userAbout.getValue()
                        androidx5DatabindingViewadapterTextTextViewViewModelUserAboutInt4 = viewModelUserAboutInt4.getValue();
                    }
            }
            if (((dirtyFlags & 0xe0L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.userOrientation
                        viewModelUserOrientationInt5 = viewModel.getUserOrientation();
                    }
                    // Slot 5 pairs with case 5 in onFieldChange.
                    updateLiveDataRegistration(5, viewModelUserOrientationInt5);


                    if (viewModelUserOrientationInt5 != null) {
                        // read viewModel.userOrientation.getValue()
                        androidx5DatabindingViewadapterTextTextViewViewModelUserOrientationInt5 = viewModelUserOrientationInt5.getValue();
                    }
            }
        }
        // The row layouts get new commands only on a view model change or full invalidation. A
        // null viewModel hands them null commands.
        if ((dirtyFlags & 0xc0L) != 0) {

            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.birthdayLayout, viewModelUserBirthdayOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.genderLayout, viewModelUserGenderOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.kinkyForLayout, viewModelUserKinkyForOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.orientationLayout, viewModelUserOrientationOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.roleLayout, viewModelUserRoleOnClickCommand, false);
        }
        // On a full pass, etAbout's text is set before its watcher is installed below, so this
        // first setText does not reach the etAbout inverse listener.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAbout, androidx5DatabindingViewadapterTextTextViewViewModelUserAboutInt4);
        }
        // Only bit 0x80 reaches this block, so the watchers for the six inverse listeners are
        // installed on full invalidation, not on each view model change. The three null callbacks
        // leave the inverse listener as the only one notified.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAbout, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAboutandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvBirthday, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvBirthdayandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvGender, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvGenderandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvKinkyFor, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvKinkyForandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvOrientation, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvOrientationandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvRole, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvRoleandroidTextAttrChanged);
        }
        // This and the text views below are set after their watchers are in place. On a full pass,
        // a setText that changes the text can reach its inverse listener, which writes the value
        // back into the LiveData. That causes one more pass, which finds the text unchanged.
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBirthday, androidx5DatabindingViewadapterTextTextViewViewModelUserBirthdayInt3);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGender, androidx5DatabindingViewadapterTextTextViewViewModelUserGenderInt1);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvKinkyFor, androidx5DatabindingViewadapterTextTextViewViewModelUserKinkyForInt2);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrientation, androidx5DatabindingViewadapterTextTextViewViewModelUserOrientationInt5);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRole, androidx5DatabindingViewadapterTextTextViewViewModelUserRoleInt0);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.userRole
        flag 1 (0x2L): viewModel.userGender
        flag 2 (0x4L): viewModel.userKinkyFor
        flag 3 (0x8L): viewModel.userBirthday
        flag 4 (0x10L): viewModel.userAbout
        flag 5 (0x20L): viewModel.userOrientation
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
