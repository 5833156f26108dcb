/*
 * Binds a profile-completion layout to a PerfectViewModel and keeps view visibility, text, photo
 * and click handlers in step with the model's LiveData. Each of the eight observed LiveData values
 * owns one bit in mDirtyFlags (0x1 to 0x80). Setting the model owns 0x100 and invalidateAll owns
 * 0x200. onFieldChange and setViewModel set bits and request a rebind. executeBindings then takes
 * and clears the bits under the object lock and refreshes only the views whose mask (the field's
 * bit plus 0x300) is hit. Two inverse listeners write text typed into the two EditTexts back into
 * the model, which closes a two-way loop.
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

import com.peltarel.life.feter.business.account.perfect.PerfectViewModel;

public class FragmentPerfectBindingImpl extends FragmentPerfectBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by binding tag go into fixed slots of the bindings array:
        // 11, 12 and 13. The constructor casts these to a LinearLayout, a TextView and a StepView
        // respectively.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296963, 11);
        sViewsWithIds.put(2131296893, 12);
        sViewsWithIds.put(2131296820, 13);
    }
    /**
     * Root of the layout, bindings[0]. It is not among the views passed to the superclass
     * constructor, so it is kept here so that its tag can be cleared.
     */
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIWindowInsetLayout mboundView0;
    // two-way binding: pushes the edited text back into viewModel.aboutMe
    private InverseBindingListener etAboutandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text after each edit. If no model is set yet, or its aboutMe
            // LiveData is null, the edit is not stored. Storing it fires the LiveData observer,
            // which marks bit 0x1 and causes a rebind that calls setText on this same view.
            // setText leaves unchanged text alone, so the loop stops there.
            java.lang.String text = TextViewBindingAdapter.getTextString(etAbout);
            PerfectViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<java.lang.String> viewModelAboutMe = viewModel.getAboutMe();
                if (viewModelAboutMe != null) {
                    viewModelAboutMe.setValue(text);
                }
            }
        }
    };
    // two-way binding: pushes the edited text back into viewModel.editProfileItem
    private InverseBindingListener etPerfectItemandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same write-back path as the aboutMe listener, but into editProfileItem. Its change
            // sets bit 0x2 and rebinds the text of etPerfectItem.
            java.lang.String text = TextViewBindingAdapter.getTextString(etPerfectItem);
            PerfectViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<java.lang.String> viewModelEditProfileItem = viewModel.getEditProfileItem();
                if (viewModelEditProfileItem != null) {
                    viewModelEditProfileItem.setValue(text);
                }
            }
        }
    };

    /**
     * mapBindings walks the root and fills a 14-slot array (indices 0 to 13) with the tagged views
     * and the three id-mapped ones. The private constructor then unpacks that array.
     */
    public FragmentPerfectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentPerfectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the count of observed local fields and matches LiveData slots 0 to 7 used by
        // updateLiveDataRegistration and onFieldChange. Each cast must match the view type at its
        // slot, or construction fails with ClassCastException.
        super(bindingComponent, root, 8
            , (com.qmuiteam.qmui.alpha.QMUIAlphaImageButton) bindings[10]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (com.peltarel.life.feter.business.account.perfect.view.StepView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Binding tags are only needed to locate views during mapBindings, so each tagged view has
        // its tag reset to null. The id-mapped views at slots 11 to 13 are not touched.
        this.btnBack.setTag(null);
        this.btnNext.setTag(null);
        this.btnUploadPhoto.setTag(null);
        this.editContainer.setTag(null);
        this.etAbout.setTag(null);
        this.etPerfectItem.setTag(null);
        this.ivDefaultPhoto.setTag(null);
        this.ivNext.setTag(null);
        this.mboundView0 = (com.qmuiteam.qmui.widget.QMUIWindowInsetLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sdvPhoto.setTag(null);
        this.tvNext.setTag(null);
        // Stores this binding on the root view so the data binding library can find it from that
        // view later.
        setRootTag(root);
        // The field initialiser leaves mDirtyFlags at all ones. invalidateAll narrows it to 0x200,
        // which still makes every block of the first executeBindings run and is the only bit that
        // attaches the two-way text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs the bits. 0x200 is part of every executeBindings mask, so it
        // alone forces a full refresh and any other pending bits would add nothing.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, that is, from a change notification, setViewModel or
        // invalidateAll until executeBindings clears mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is known here. Any other id returns false, so callers can tell that
        // the variable was not applied. A non-null value of another type throws ClassCastException
        // on the cast.
        if (1 == variableId) {
            setViewModel((com.peltarel.life.feter.business.account.perfect.PerfectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.peltarel.life.feter.business.account.perfect.PerfectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 is in every mask checked by executeBindings. A new model therefore
            // re-reads all eight LiveData, re-registers observers on the new model's instances and
            // re-fetches the five commands.
            mDirtyFlags |= 0x100L;
        }
        // Reports property id 1, the same id that setVariable accepts, to listeners of this
        // binding. requestRebind then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings. The
        // order 0 aboutMe, 1 editProfileItem, 2 backShow, 3 uploadPhotoShow, 4 editContainerShow,
        // 5 aboutMeShow, 6 photoUri, 7 lastStep must match in both places. The return value tells
        // the base class whether to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAboutMe((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEditProfileItem((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelBackShow((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelUploadPhotoShow((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelEditContainerShow((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelAboutMeShow((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelPhotoUri((androidx.lifecycle.MutableLiveData<android.net.Uri>) object, fieldId);
            case 7 :
                return onChangeViewModelLastStep((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Unknown slot: no bit is marked and no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelAboutMe(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAboutMe, int fieldId) {
        // Field id 0 is the one a LiveData value change reports; any other id leaves the flags
        // alone and returns false. The bit is set under the same lock that executeBindings uses to
        // take and clear the flags.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditProfileItem(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEditProfileItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackShow(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBackShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUploadPhotoShow(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUploadPhotoShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditContainerShow(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEditContainerShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAboutMeShow(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAboutMeShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhotoUri(androidx.lifecycle.MutableLiveData<android.net.Uri> ViewModelPhotoUri, int fieldId) {
        // Bit 0x40 drives both photo views and the image URI together.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastStep(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLastStep, int fieldId) {
        // Bit 0x80 switches ivNext and tvNext as a pair.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the shared flags and clears them in one locked step. A change that
        // arrives while views are being updated then sets fresh bits and triggers another pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model or a LiveData is null: null text, false flags that
        // become View.GONE, and no commands. With no model, for example, ivDefaultPhoto and ivNext
        // end up VISIBLE, while sdvPhoto, tvNext and every other toggled view are GONE.
        java.lang.String viewModelAboutMeGet = null;
        com.peltarel.life.feter.business.account.perfect.PerfectViewModel viewModel = mViewModel;
        com.quavimex.mvvm.binding.command.BindingCommand<java.lang.String> viewModelTextChangedCommand = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAboutMe = null;
        int viewModelBackShowViewVISIBLEViewGONE = 0;
        boolean viewModelBackShowGetValue = false;
        com.quavimex.mvvm.binding.command.BindingCommand<java.lang.Object> viewModelBackOnClickCommand = null;
        com.quavimex.mvvm.binding.command.BindingCommand<java.lang.Object> viewModelPhotoOnClickCommand = null;
        java.lang.String viewModelEditProfileItemGet = null;
        int viewModelLastStepViewVISIBLEViewGONE = 0;
        int viewModelLastStepViewGONEViewVISIBLE = 0;
        com.quavimex.mvvm.binding.command.BindingCommand<java.lang.Object> viewModelNextOnClickCommand = null;
        int viewModelEditContainerShowViewVISIBLEViewGONE = 0;
        boolean viewModelLastStepGetValue = false;
        int viewModelUploadPhotoShowViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEditProfileItem = null;
        boolean viewModelUploadPhotoShowGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUploadPhotoShow = null;
        int viewModelAboutMeShowViewVISIBLEViewGONE = 0;
        com.quavimex.mvvm.binding.command.BindingCommand<java.lang.Object> viewModelSelectOnClickCommand = null;
        boolean viewModelEditContainerShowGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEditContainerShow = null;
        int viewModelPhotoUriJavaLangObjectNullViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<android.net.Uri> viewModelPhotoUri = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelBackShow = null;
        android.net.Uri viewModelPhotoUriGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAboutMeShow = null;
        boolean viewModelAboutMeShowGetValue = false;
        boolean viewModelPhotoUriGetValueJavaLangObjectNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLastStep = null;
        int viewModelPhotoUriJavaLangObjectNullViewVISIBLEViewGONE = 0;

        // 0x3ff covers the ten state bits. Each inner block checks its own field bit plus 0x300,
        // so a model swap or a full invalidate re-reads everything. Example: if only aboutMe
        // changed, dirtyFlags is 0x1, so only the 0x301 block runs and only the text of etAbout is
        // set further down.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aboutMe
                        viewModelAboutMe = viewModel.getAboutMe();
                    }
                    // Points slot 0 at the LiveData that the current model holds and replaces the
                    // observer left from a previous model. A null argument drops the observation,
                    // so later changes to that slot stop reaching onFieldChange.
                    updateLiveDataRegistration(0, viewModelAboutMe);


                    if (viewModelAboutMe != null) {
                        // read viewModel.aboutMe.getValue()
                        viewModelAboutMeGet = viewModelAboutMe.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editProfileItem
                        viewModelEditProfileItem = viewModel.getEditProfileItem();
                    }
                    updateLiveDataRegistration(1, viewModelEditProfileItem);


                    if (viewModelEditProfileItem != null) {
                        // read viewModel.editProfileItem.getValue()
                        viewModelEditProfileItemGet = viewModelEditProfileItem.getValue();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backShow
                        viewModelBackShow = viewModel.getBackShow();
                    }
                    updateLiveDataRegistration(2, viewModelBackShow);


                    if (viewModelBackShow != null) {
                        // read viewModel.backShow.getValue()
                        viewModelBackShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBackShow.getValue());
                    }
                if((dirtyFlags & 0x304L) != 0) {
                    if(viewModelBackShowGetValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.backShow.getValue() ? View.VISIBLE : View.GONE
                    viewModelBackShowViewVISIBLEViewGONE = ((viewModelBackShowGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.uploadPhotoShow
                        viewModelUploadPhotoShow = viewModel.getUploadPhotoShow();
                    }
                    updateLiveDataRegistration(3, viewModelUploadPhotoShow);


                    if (viewModelUploadPhotoShow != null) {
                        // read viewModel.uploadPhotoShow.getValue()
                        viewModelUploadPhotoShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUploadPhotoShow.getValue());
                    }
                if((dirtyFlags & 0x308L) != 0) {
                    if(viewModelUploadPhotoShowGetValue) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read viewModel.uploadPhotoShow.getValue() ? View.VISIBLE : View.GONE
                    viewModelUploadPhotoShowViewVISIBLEViewGONE = ((viewModelUploadPhotoShowGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editContainerShow
                        viewModelEditContainerShow = viewModel.getEditContainerShow();
                    }
                    updateLiveDataRegistration(4, viewModelEditContainerShow);


                    if (viewModelEditContainerShow != null) {
                        // read viewModel.editContainerShow.getValue()
                        viewModelEditContainerShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEditContainerShow.getValue());
                    }
                if((dirtyFlags & 0x310L) != 0) {
                    if(viewModelEditContainerShowGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.editContainerShow.getValue() ? View.VISIBLE : View.GONE
                    viewModelEditContainerShowViewVISIBLEViewGONE = ((viewModelEditContainerShowGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aboutMeShow
                        viewModelAboutMeShow = viewModel.getAboutMeShow();
                    }
                    updateLiveDataRegistration(5, viewModelAboutMeShow);


                    if (viewModelAboutMeShow != null) {
                        // read viewModel.aboutMeShow.getValue()
                        viewModelAboutMeShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAboutMeShow.getValue());
                    }
                if((dirtyFlags & 0x320L) != 0) {
                    if(viewModelAboutMeShowGetValue) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.aboutMeShow.getValue() ? View.VISIBLE : View.GONE
                    viewModelAboutMeShowViewVISIBLEViewGONE = ((viewModelAboutMeShowGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // One null check on photoUri drives two opposite visibilities. A non-null URI shows
            // sdvPhoto and hides ivDefaultPhoto; null does the reverse.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.photoUri
                        viewModelPhotoUri = viewModel.getPhotoUri();
                    }
                    updateLiveDataRegistration(6, viewModelPhotoUri);


                    if (viewModelPhotoUri != null) {
                        // read viewModel.photoUri.getValue()
                        viewModelPhotoUriGetValue = viewModelPhotoUri.getValue();
                    }


                    // read viewModel.photoUri.getValue() != null
                    viewModelPhotoUriGetValueJavaLangObjectNull = (viewModelPhotoUriGetValue) != (null);
                if((dirtyFlags & 0x340L) != 0) {
                    if(viewModelPhotoUriGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read viewModel.photoUri.getValue() != null ? View.VISIBLE : View.GONE
                    viewModelPhotoUriJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelPhotoUriGetValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.photoUri.getValue() != null ? View.GONE : View.VISIBLE
                    viewModelPhotoUriJavaLangObjectNullViewGONEViewVISIBLE = ((viewModelPhotoUriGetValueJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // lastStep also yields a pair of opposite values: true shows tvNext and hides ivNext,
            // and false does the reverse.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lastStep
                        viewModelLastStep = viewModel.getLastStep();
                    }
                    updateLiveDataRegistration(7, viewModelLastStep);


                    if (viewModelLastStep != null) {
                        // read viewModel.lastStep.getValue()
                        viewModelLastStepGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLastStep.getValue());
                    }
                if((dirtyFlags & 0x380L) != 0) {
                    if(viewModelLastStepGetValue) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read viewModel.lastStep.getValue() ? View.VISIBLE : View.GONE
                    viewModelLastStepViewVISIBLEViewGONE = ((viewModelLastStepGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.lastStep.getValue() ? View.GONE : View.VISIBLE
                    viewModelLastStepViewGONEViewVISIBLE = ((viewModelLastStepGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Commands are plain getters, not LiveData, so they are not observed. They are re-read
        // only when the model is set (0x100) or everything is invalidated (0x200).
        if ((dirtyFlags & 0x300L) != 0) {

                if (viewModel != null) {
                    // read viewModel.backOnClickCommand
                    viewModelBackOnClickCommand = viewModel.getBackOnClickCommand();
                    // read viewModel.nextOnClickCommand
                    viewModelNextOnClickCommand = viewModel.getNextOnClickCommand();
                    // read viewModel.textChangedCommand
                    viewModelTextChangedCommand = viewModel.getTextChangedCommand();
                    // read viewModel.photoOnClickCommand
                    viewModelPhotoOnClickCommand = viewModel.getPhotoOnClickCommand();
                    // read viewModel.selectOnClickCommand
                    viewModelSelectOnClickCommand = viewModel.getSelectOnClickCommand();
                }
        }
        // Views are written under the same mask that computed their values, so a view is touched
        // only when its inputs were recomputed in this pass.
        if ((dirtyFlags & 0x304L) != 0) {

            this.btnBack.setVisibility(viewModelBackShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnBack, viewModelBackOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnNext, viewModelNextOnClickCommand, false);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnUploadPhoto, viewModelPhotoOnClickCommand, false);
            // etAbout gets a text-change command here, in addition to the two-way watcher attached
            // under bit 0x200. etPerfectItem gets a click command instead.
            com.quavimex.mvvm.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.etAbout, viewModelTextChangedCommand);
            com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.etPerfectItem, viewModelSelectOnClickCommand, false);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            this.btnUploadPhoto.setVisibility(viewModelUploadPhotoShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            this.editContainer.setVisibility(viewModelEditContainerShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAbout, viewModelAboutMeGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.etAbout.setVisibility(viewModelAboutMeShowViewVISIBLEViewGONE);
        }
        // Only a full invalidate attaches the two-way watchers. They read mViewModel when an edit
        // happens, so a later setViewModel needs no re-attachment.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAbout, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAboutandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPerfectItem, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPerfectItemandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPerfectItem, viewModelEditProfileItemGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            this.ivDefaultPhoto.setVisibility(viewModelPhotoUriJavaLangObjectNullViewGONEViewVISIBLE);
            this.sdvPhoto.setVisibility(viewModelPhotoUriJavaLangObjectNullViewVISIBLEViewGONE);
            // The URI is passed even when it is null, in the same pass that hides sdvPhoto and
            // shows the default image.
            com.quavimex.mvvm.binding.viewadapter.draweeview.ViewAdapter.setActualImageUri(this.sdvPhoto, viewModelPhotoUriGetValue, 0, 0, 0);
        }
        // ivNext and tvNext are always set together from one lastStep value, so exactly one of
        // them is VISIBLE.
        if ((dirtyFlags & 0x380L) != 0) {

            this.ivNext.setVisibility(viewModelLastStepViewGONEViewVISIBLE);
            this.tvNext.setVisibility(viewModelLastStepViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
