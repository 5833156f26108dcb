/*
 * Edit-profile screen that loads the stored user's photos and profile fields into the view model,
 * opens a picker when a field is tapped, and writes each picker's answer back to the view model.
 * On init, the private and public photo lists get adapters seeded from the user store, and each
 * non-zero or non-empty store field is turned into a display label by looking it up in a mustache
 * data list. Taps arrive as view-model click events and open the age dialog or a selector screen,
 * whose answers return through onFragmentResult. Adding or replacing a photo starts in upload,
 * which saves the target list and photo id so that onActivityResult can pass them to uploadPhoto;
 * uploadSuccess then refreshes the matching adapter.
 */
package com.peltarel.life.feter.business.account.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.app.MustacheModel
import com.peltarel.life.feter.business.account.edit.adapter.ManagePhotoListener
import com.peltarel.life.feter.business.account.edit.adapter.MaxAdapterItemDecoration
import com.peltarel.life.feter.business.account.edit.adapter.MaxPhotoAdapter
import com.peltarel.life.feter.business.account.role.RoleFragment
import com.peltarel.life.feter.common.ImageSizeFilter
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.appexts.buildSelectAgeDialog
import com.peltarel.life.feter.common.appexts.initTopbar
import com.peltarel.life.feter.common.util.MustacheUtil
import com.peltarel.life.feter.databinding.FragmentEditBinding
import com.peltarel.life.feter.manager.user.PhotoModel
import com.peltarel.life.feter.manager.user.UserDataManager
import com.peltarel.life.feter.view.bottomsheet.OnSelectDoneListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavimex.base.photo.MimeType
import com.quavimex.base.photo.PhotoManager
import com.quavimex.base.photo.internal.entity.CaptureStrategy
import com.quavimex.base.util.AndroidUtils
import com.quavimex.mvvm.MvxFragment
import com.quavimex.mvvm.MvxViewModel
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import dagger.android.support.AndroidSupportInjection
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class EditFragment : MvxFragment<FragmentEditBinding>(),
    ManagePhotoListener {
    /**
     * Set by upload just before a picker is launched and read back in onActivityResult, since the
     * picker result carries neither which list the photo is for nor which photo it replaces; a
     * null id is passed on to the view model unchanged.
     */
    private var replacePhotoId: String? = null
    private var privatePhoto: Boolean = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val userDataManager: UserDataManager = UserDataManager.instance

    /**
     * Starting date for the age dialog: today's date with the year moved back by 30, so a year of
     * N gives the same day and month in year N-30. The birthday click handler overwrites it with
     * the stored birthday whenever that parses.
     */
    private val newSelectAgeDate by lazy {
        var calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 30)
        return@lazy calendar
    }
    /**
     * The boolean marks the list as private or public, and this fragment is the listener, so the
     * adapter's upload, delete and set-profile actions come back to the overrides below.
     */
    private val publicAdapter by lazy {
        MaxPhotoAdapter(mActivity, false, this)
    }

    private val privateAdapter by lazy {
        MaxPhotoAdapter(mActivity, true, this)
    }

    private val viewModel by lazy {
        return@lazy ViewModelProviders.of(this, viewModelFactory).get(EditViewModel::class.java)
    }

    /**
     * Built once with the current date, but every time it is shown it is moved to
     * newSelectAgeDate. A picked date is written as "yyyy-MM-dd", the same pattern the birthday
     * click handler uses to parse it back.
     */
    private val ageDialog: BottomSheetDialog by lazy {
        val current = Calendar.getInstance()
        val builder = mActivity.buildSelectAgeDialog(
            current,
            object : OnSelectDoneListener<Date> {
                override fun done(date: Date) {
                    ageDialog.dismiss()
                    viewModel.userBirthday.value =
                        SimpleDateFormat("yyyy-MM-dd").format(date)
                }

            })
        val dialog =
            builder.build()
        dialog.setOnShowListener {
            if (newSelectAgeDate != null) {
                builder.setDate(newSelectAgeDate)
            }
        }
        dialog
    }

    override fun viewModel(): EditViewModel {
        return viewModel
    }

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun init(savedInstanceState: Bundle?) {
        val topbar = initTopbar(R.string.edit_profile, false)
        // The Done button calls updateProfile only when AndroidUtils.checkFastClick returns true,
        // so taps it rejects send nothing.
        topbar!!.addRightTextButton(R.string.topbar_done, QMUIViewHelper.generateViewId())
            .setOnClickListener {
                if (AndroidUtils.checkFastClick()) {
                    viewModel.updateProfile()
                }
            }

        val store = userDataManager.userStore
        // Both recyclers use the same 14dp item decoration and are filled from the user store's
        // private and public photo lists.
        binding!!.privateRecycler.apply {
            addItemDecoration(
                MaxAdapterItemDecoration(
                    QMUIDisplayHelper.dp2px(
                        mActivity,
                        14
                    )
                )
            )
            privateAdapter?.let {
                it.setNewData(store.privatePhotos)
                adapter = it
            }
        }
        binding!!.publicRecycler.apply {
            addItemDecoration(
                MaxAdapterItemDecoration(
                    QMUIDisplayHelper.dp2px(
                        mActivity,
                        14
                    )
                )
            )
            publicAdapter?.let {
                it.setNewData(store.publicPhotos)
                adapter = it
            }
        }

        // A zero value means the field is unset and the label is left alone. Otherwise the Int key
        // is compared as a string with each data-list entry's key, and if no entry matches, the
        // label becomes null.
        if (store.gender != 0) {
            viewModel.userGenderKey = store.gender
            viewModel.userGender.value = MustacheUtil.getDataList(
                mActivity,
                "Gender.mustache"
            ).firstOrNull { it.key == store.gender.toString() }?.value
        }

        if (store.sexOrient != 0) {
            viewModel.userOrientationKey = store.sexOrient
            viewModel.userOrientation.value = MustacheUtil.getDataList(
                mActivity,
                "Orientation.mustache"
            ).firstOrNull { it.key == store.sexOrient.toString() }?.value
        }
        if (store.birthday.isNotEmpty()) {
            viewModel.userBirthday.value = store.birthday
        }
        // Role is a bitmask: each entry's key is a bit index, and its label is added when bit
        // 2^index is set. For example, entries with keys 0 and 3 and a role of 9 (binary 1001)
        // give both labels joined as "A, B".
        if (store.role != 0.toLong()) {
            val sb = StringBuffer()
            MustacheUtil.getDataList(mActivity, "Role.mustache").forEach {
                val index = it.key
                val key = Math.pow(2.0, index.toDouble()).toLong()
                if ((key and store.role) != 0.toLong()) {
                    if (sb.isNotEmpty()) {
                        sb.append(", ")
                    }
                    sb.append(it.value)
                }
            }
            viewModel.userRoleKey = store.role
            viewModel.userRole.value = sb.toString()
        }

        if (store.kinkyType != 0) {
            viewModel.userKinkyForKey = store.kinkyType
            viewModel.userKinkyFor.value = MustacheUtil.getDataList(
                mActivity,
                "KinkyType.mustache"
            ).firstOrNull { it.key == store.kinkyType.toString() }?.value
        }
        if (store.aboutMe.isNotEmpty()) {
            viewModel.userAbout.value = store.aboutMe
        }


        // On ACTION_DOWN, if the focused about field can scroll, the outer scroll view is told not
        // to intercept, so the drag scrolls the text instead of the page. Returning false still
        // lets the EditText handle the event itself.
        binding?.etAbout?.apply {
            movementMethod = ScrollingMovementMethod.getInstance()
            setOnTouchListener{ v, event ->
                if (event.actionMasked== MotionEvent.ACTION_DOWN) {
                    //interceptTouchEvent 为true，让父控件不拦截事件
                    if (v.hasFocus() && canVerticalScroll(this)) {
                        binding?.scrollView?.requestDisallowInterceptTouchEvent(
                            true
                        )
                    }
                }
                false
            }
        }
    }

    /**
     * The scroll range is the text layout height minus the visible content height. For example, a
     * layout of 500 in a 300 view with 20 padding top and bottom gives 500 - 260 = 240, so at
     * scrollY 0 it returns true. Text shorter than the view gives a negative range, and at scrollY
     * 0 both tests fail, so it returns false.
     */
    fun canVerticalScroll(editText: EditText): Boolean {
        val scrollY = editText.getScrollY()
        val scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom())
        if (scrollRange == 0) return false
        return (scrollY > 0) || (scrollY < scrollRange - 1)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.uc.clickViewEvent.observe(this,
            object : Observer<MvxViewModel.ClickViewEvent> {
                override fun onChanged(t: MvxViewModel.ClickViewEvent) {
                    when (t.viewId) {
                        R.id.birthdayLayout -> {
                            // Loads the current birthday into newSelectAgeDate so the dialog opens
                            // on it. A parse failure only prints the stack trace and keeps the
                            // previous date.
                            if (viewModel.userBirthday.value != null) {
                                if (viewModel.userBirthday.value!!.isNotEmpty())
                                    try {
                                        newSelectAgeDate.time =
                                            SimpleDateFormat("yyyy-MM-dd").parse(viewModel.userBirthday.value)!!
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                            }
                            ageDialog.show()
                        }
                        R.id.genderLayout -> {
                            // The selector gets the data file name and the current key as a
                            // string. The file name comes back as "key" in onFragmentResult and
                            // decides which field is updated.
                            Navigator.selectData(
                                this@EditFragment,
                                "Gender.mustache",
                                viewModel.userGenderKey.toString()
                            )
                        }
                        R.id.orientationLayout -> {
                            Navigator.selectData(
                                this@EditFragment,
                                "Orientation.mustache",
                                viewModel.userOrientationKey.toString()
                            )
                        }
                        R.id.roleLayout -> {
                            // The role picker receives the whole bitmask and returns both a new
                            // mask and its ready-made label.
                            Navigator.openRole(this@EditFragment, viewModel.userRoleKey)
                        }
                        R.id.kinkyForLayout -> {
                            Navigator.selectData(
                                this@EditFragment,
                                "KinkyType.mustache",
                                viewModel.userKinkyForKey.toString()
                            )
                        }
                    }
                }

            })

        // The pair's first value says whether the upload went to the private list, and its second
        // is handed to that adapter's updateData.
        viewModel.uploadSuccess.observe(this, Observer {
            if (it!!.first) {
                privateAdapter.updateData(it!!.second!!)
            } else {
                publicAdapter.updateData(it!!.second!!)
            }
        })
    }

    override fun upload(privatePhoto:Boolean,type: Int, photoId: String?) {
        // Returns at once when the fragment is not added to an activity, so no picker is launched
        // and the saved target is left as it was.
        if (!isAdded) return
        this.privatePhoto = privatePhoto
        this.replacePhotoId = photoId
        when (type) {
            // Camera returns with request code 2 and the gallery with 1; both are handled alike in
            // onActivityResult. Only public photos are cropped, and any other type does
            // nothing.
            0 -> {
                PhotoManager.from(this)
                    .takePhoto()
                    .crop(!privatePhoto)
                    .theme(R.style.Photo)
                    .captureStrategy(
                        CaptureStrategy(
                            "com.peltarel.life.feter.fileprovider"
                        )
                    )
                    .forResult(2)
            }
            1 -> {
                PhotoManager
                    .from(this)
                    .choose(MimeType.ofImage())
                    .showSingleMediaType(true)
                    .maxSelectable(1)
                    .addFilter(ImageSizeFilter())
                    .thumbnailScale(0.7f)
                    .spanCount(3)
                    .crop(!privatePhoto)
                    .theme(R.style.Photo)
                    .forResult(1)
            }
        }
    }


    /**
     * Picks the adapter from the flag and hands it, together with the photo id and position, to
     * the view model, which does the deletion.
     */
    override fun delete(isPrivate: Boolean,model: PhotoModel, position: Int) {
        viewModel.delete(model.photoId, position,if (isPrivate) privateAdapter else publicAdapter)
    }

    /**
     * Same routing as delete: the adapter that matches the flag is passed to the view model with
     * the photo id and position.
     */
    override fun setProfilePhoto(isPrivate: Boolean, model: PhotoModel, position: Int) {
        viewModel.setProfilePhoto(model.photoId, position, if (isPrivate) privateAdapter else publicAdapter)
    }

    /**
     * Ignores cancelled results. Codes 1 and 2 (gallery and camera) share one path. The photo goes
     * to whichever list upload recorded, replacing replacePhotoId if one was set. A null result or
     * an empty path uploads nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1, 2 -> {
                    val result =
                        PhotoManager.obtainPathResult(data)

                    result?.let {
                        val path = it.path.path
                        if (!path.isNullOrEmpty()) {
                            viewModel.uploadPhoto(privatePhoto, path, replacePhotoId)
                        }
                    }
                }
            }
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                when (requestCode) {
                    SelectDataFragment.REQUESTCODE_SELECT_DATA -> {
                        // The key names the data file the selector was opened with, and unknown
                        // keys are ignored. The model key arrives as a string and is converted
                        // with toInt, so the view model keeps Int keys just as init does.
                        val key = data!!.getString("key", "")

                        val model = data!!.getParcelable<MustacheModel>("value")
                        when (key) {
                            "Orientation.mustache" -> {
                                viewModel.userOrientationKey = model!!.key.toInt()
                                viewModel.userOrientation.value = model!!.value
                            }
                            "KinkyType.mustache" -> {
                                viewModel.userKinkyForKey = model!!.key.toInt()
                                viewModel.userKinkyFor.value = model!!.value
                            }
                            "Gender.mustache" -> {
                                viewModel.userGenderKey = model!!.key.toInt()
                                viewModel.userGender.value = model!!.value
                            }
                        }
                    }
                    RoleFragment.REQUESTCODE_SELECT_ROLE -> {
                        // The role screen returns the bitmask under "key" and the joined label
                        // under "value"; if they are absent, the defaults 0 and "" are stored as
                        // they are.
                        val key = data!!.getLong("key", 0)
                        val value = data!!.getString("value", "")
                        viewModel.userRoleKey = key
                        viewModel.userRole.value = value
                    }
                }
            }
        }
    }

    //布局id
    override fun getLayoutId(): Int = R.layout.fragment_edit

    /**
     * Asks for the adjust-resize soft input mode, so the window shrinks above the keyboard rather
     * than being panned, which keeps the about field and scroll view reachable while typing.
     */
    override fun editMode(): Int {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

}
