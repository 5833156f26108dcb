/*
 * Keeps the add-feed screen's views in step with an AddFeedViewModel. setViewModel and three
 * LiveData observers set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * those bits and updates only the views whose bits are set. The model supplies a delete-button
 * visibility flag, the two strings shown in tvTimeline and tvViewable, and four click commands for
 * the delete button, the timeline row, the viewable row and the photo. The LiveData objects are
 * observed as local fields 0 to 2, and they are registered inside executeBindings, so no change
 * can be reported before the first rebind has run.
 */
package com.peltarel.life.feter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltarel.life.feter.R;
import com.quavimex.mvvm.binding.viewadapter.view.ViewAdapter;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public class FragmentAddFeedBindingImpl extends FragmentAddFeedBinding {

    /**
     * No included layouts, so mapBindings resolves only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the views found by id rather than by binding tag: etDesc goes into slot 7 of the
     * bindings array and is the only one here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etDesc, 7);
    }

    // views
    @NonNull
    private final QMUIWindowInsetLayout2 mboundView0;

    /**
     * The 8 slots are index 0 for the root and 1 to 7 for the seven child views handed to the
     * superclass.
     */
    public FragmentAddFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAddFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local observable fields, matching ids 0, 1 and 2 used by
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (com.qmuiteam.qmui.alpha.QMUIAlphaImageButton) bindings[2]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags mapBindings used to find each bound view; etDesc was found by id, so it
        // has no tag to clear.
        this.btnDelete.setTag(null);
        this.layoutTimeline.setTag(null);
        this.layoutViewable.setTag(null);
        this.mboundView0 = (com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2) bindings[0];
        this.mboundView0.setTag(null);
        this.sdvPhoto.setTag(null);
        this.tvTimeline.setTag(null);
        this.tvViewable.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first rebind reads every model property and registers
        // the LiveData observers.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 4 rather than OR-ing it in; every mask in executeBindings
     * includes bit 4, so the next pass rewrites all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any change bit is waiting for executeBindings to consume it.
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
     * Only variable id 1 is accepted, and it is cast to AddFeedViewModel, so a value of another
     * type throws ClassCastException. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.peltarel.life.feter.business.feed.AddFeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 3 makes executeBindings re-read every property from the new model, the click commands
     * included. Listeners of property 1 are then notified and a rebind is scheduled.
     */
    public void setViewModel(@Nullable com.peltarel.life.feter.business.feed.AddFeedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Runs when a registered LiveData changes; localFieldId tells which one. A true result means a
     * dirty bit was set and a rebind is wanted.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowDeleteButton((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTimelineValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelViewableToValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0 only for fieldId 0, the whole-value change a LiveData reports; any other fieldId
     * returns false and leaves the flags alone.
     */
    private boolean onChangeViewModelShowDeleteButton(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowDeleteButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 reruns only the timeline-text step, so the other views keep their current values.
     */
    private boolean onChangeViewModelTimelineValue(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTimelineValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 reruns only the viewable-text step.
     */
    private boolean onChangeViewModelViewableToValue(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelViewableToValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving during binding
        // sets fresh bits and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelShowDeleteButtonGetValue = null;
        int viewModelShowDeleteButtonViewVISIBLEViewGONE = 0;
        com.quavimex.mvvm.binding.command.BindingCommand<java.lang.Object> deleteClickCommand = null;
        com.quavimex.mvvm.binding.command.BindingCommand<java.lang.Object> viewableClickCommand = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTimelineValue = null;
        com.quavimex.mvvm.binding.command.BindingCommand<java.lang.Object> timelineClickCommand = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelViewableToValue = null;
        com.peltarel.life.feter.business.feed.AddFeedViewModel viewModel = mViewModel;
        java.lang.String viewModelTimelineValueGetValue = null;
        com.quavimex.mvvm.binding.command.BindingCommand<java.lang.Object> photoClickCommand = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowDeleteButton = null;
        java.lang.String viewModelViewableToValueGetValue = null;

        // 0x1f covers bits 0 to 4; any set bit means at least one model read is needed.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 is bit 3 or bit 4, so the click commands are re-read only when the model is
            // replaced or everything is invalidated, never on a LiveData change.
            if ((dirtyFlags & 0x18L) != 0) {
                // With a null model all four commands stay null and are attached as null below.
                if (viewModel != null) {
                    // read viewModel.viewableClickCommand
                    viewableClickCommand = viewModel.getViewableClickCommand();
                    // read viewModel.deleteClickCommand
                    deleteClickCommand = viewModel.getDeleteClickCommand();
                    // read viewModel.timelineClickCommand
                    timelineClickCommand = viewModel.getTimelineClickCommand();
                    // read viewModel.photoClickCommand
                    photoClickCommand = viewModel.getPhotoClickCommand();
                }
            }
            // 0x19 adds bit 0, so a showDeleteButton change, a new model or a full refresh redoes
            // the visibility.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showDeleteButton
                        viewModelShowDeleteButton = viewModel.getShowDeleteButton();
                    }
                    // Moves the field-0 observer to the current LiveData; with a null model, null
                    // is passed here.
                    updateLiveDataRegistration(0, viewModelShowDeleteButton);


                    if (viewModelShowDeleteButton != null) {
                        // read viewModel.showDeleteButton.getValue()
                        viewModelShowDeleteButtonGetValue = viewModelShowDeleteButton.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showDeleteButton.getValue())
                    viewModelShowDeleteButtonGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowDeleteButtonGetValue);

                // The value has already gone through safeUnbox, so a null LiveData or a null value
                // is now false and the Boolean test below cannot throw. Example: a value of null
                // gives GONE for btnDelete, and true gives VISIBLE.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelShowDeleteButtonGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showDeleteButton.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowDeleteButtonViewVISIBLEViewGONE = ((viewModelShowDeleteButtonGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1a is bits 1, 3 and 4: the timeline text is read on its own change, a new model or
            // a full refresh.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.timelineValue
                        viewModelTimelineValue = viewModel.getTimelineValue();
                    }
                    // The observer is registered before the value is read, so later changes reach
                    // onFieldChange. A null LiveData leaves the text null, and that null is passed
                    // to setText.
                    updateLiveDataRegistration(1, viewModelTimelineValue);


                    if (viewModelTimelineValue != null) {
                        // read viewModel.timelineValue.getValue()
                        viewModelTimelineValueGetValue = viewModelTimelineValue.getValue();
                    }
            }
            // 0x1c is bits 2, 3 and 4, the same rule applied to the viewable text.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.viewableToValue
                        viewModelViewableToValue = viewModel.getViewableToValue();
                    }
                    updateLiveDataRegistration(2, viewModelViewableToValue);


                    if (viewModelViewableToValue != null) {
                        // read viewModel.viewableToValue.getValue()
                        viewModelViewableToValueGetValue = viewModelViewableToValue.getValue();
                    }
            }
        }
        // Each write uses the same mask as its read, so a view is set only from a value computed
        // in this pass. Otherwise it would be set from the local defaults. Example: a
        // timelineValue change sets only 0x2, so 0x19, 0x18 and 0x1c all miss and only tvTimeline
        // is written.
        if ((dirtyFlags & 0x19L) != 0) {

            this.btnDelete.setVisibility(viewModelShowDeleteButtonViewVISIBLEViewGONE);
        }
        // All four click commands are attached together, because they are read together under the
        // same mask.
        if ((dirtyFlags & 0x18L) != 0) {

            ViewAdapter.onClickCommand(this.btnDelete, deleteClickCommand, false);
            ViewAdapter.onClickCommand(this.layoutTimeline, timelineClickCommand, false);
            ViewAdapter.onClickCommand(this.layoutViewable, viewableClickCommand, false);
            ViewAdapter.onClickCommand(this.sdvPhoto, photoClickCommand, false);
        }
        // Example: after setViewModel the flags hold 0x8; 0x8 & 0x1a is nonzero, so tvTimeline is
        // set from the new model.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeline, viewModelTimelineValueGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvViewable, viewModelViewableToValueGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showDeleteButton
        flag 1 (0x2L): viewModel.timelineValue
        flag 2 (0x4L): viewModel.viewableToValue
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.showDeleteButton.androidx.lifecycle.MutableLiveData<java.lang.Boolean>ViewDataBinding.safeUnbox(viewModel.showDeleteButton.getValue()) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.showDeleteButton.androidx.lifecycle.MutableLiveData<java.lang.Boolean>ViewDataBinding.safeUnbox(viewModel.showDeleteButton.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
