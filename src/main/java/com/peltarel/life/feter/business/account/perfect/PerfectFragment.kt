/*
 * Runs a step-by-step wizard that collects missing profile fields and then submits them in one
 * update. init builds the ordered step keys in perfects from the stored user profile. hideOrShow
 * sets up the shared input field for the step at position, and next/prev move between steps, with
 * shouldJumpNextStep checking the current step before moving forward. Pickers opened by
 * clickedEditText and the photo sheet send their results back through onFragmentResult and
 * onActivityResult into cacheMap. Passing the last step calls viewModel.update(cacheMap); the
 * updateSuccess observer then writes cacheMap into userStore and finishes the activity with
 * RESULT_OK.
 */
package com.peltarel.life.feter.business.account.perfect

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.chibatching.kotpref.bulk
import com.facebook.drawee.backends.pipeline.Fresco
import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.app.MustacheModel
import com.peltarel.life.feter.business.account.edit.SelectDataFragment
import com.peltarel.life.feter.business.account.role.RoleFragment
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.appexts.buildSelectAgeDialog
import com.peltarel.life.feter.common.appexts.checkBirthday
import com.peltarel.life.feter.common.appexts.checkEmail
import com.peltarel.life.feter.common.appexts.checkUserName
import com.peltarel.life.feter.common.ImageSizeFilter
import com.peltarel.life.feter.common.util.MustacheUtil
import com.peltarel.life.feter.databinding.FragmentPerfectBinding
import com.peltarel.life.feter.manager.JsonManager
import com.peltarel.life.feter.manager.user.PhotoModel
import com.peltarel.life.feter.manager.user.UserDataManager
import com.peltarel.life.feter.view.bottomsheet.KSimpleRecyclerBottomSheetBuilder
import com.peltarel.life.feter.view.bottomsheet.OnItemClickListener
import com.peltarel.life.feter.view.bottomsheet.OnSelectDoneListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavimex.base.ext.fadeIn
import com.quavimex.base.photo.MimeType
import com.quavimex.base.photo.PhotoManager
import com.quavimex.base.photo.internal.entity.CaptureStrategy
import com.quavimex.mvvm.MvxFragment
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.fragment_perfect.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.math.pow
import org.json.JSONObject

/**
 * The layout comes from getLayoutId and is bound to the view model through the BR.viewModel
 * variable. The view model itself is created lazily from the injected factory.
 */
class PerfectFragment : MvxFragment<FragmentPerfectBinding>() {

    override fun viewModel(): PerfectViewModel {
        return viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_perfect
    }

    /**
     * Set by inject(); it must be in place before the lazy viewModel is first read.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Index into perfects of the step on screen; next clamps it to perfects.size - 1 and prev
     * stops it at 0.
     */
    private var position = 0

    private val userDataManager = UserDataManager.instance

    /**
     * Holds the collected value for each step key, with mixed types: Ints from userStore, Strings
     * from typed text and MustacheModel keys, and a Long from the role picker. Every reader
     * converts with toString() before parsing. Only keys with a branch in the updateSuccess loop
     * are written back to userStore.
     */
    val cacheMap: MutableMap<String,Any> = mutableMapOf()

    /**
     * Ordered step keys; its size is the step count given to stepView.
     */
    private val perfects = ArrayList<String>()

    /**
     * Each constant is used both as a step id in perfects and as a key in the map passed to
     * viewModel.update.
     */
    companion object {
        const val PERFECT_USERNAME = "username"
        const val PERFECT_GENDER = "gender"
        const val PERFECT_BIRTHDAY = "birthday"
        const val PERFECT_ROLE = "role"
        const val PERFECT_EMAIL = "email"
        const val PERFECT_PUBLIC_PHOTO = "public_photo"
        const val PERFECT_MATCHGENDER = "match_gender"
        const val PERFECT_SEX_ORIENT = "sex_orient"
        const val PERFECT_ABOUTME = "about_me"
        const val PERFECT_PROMO_CODE = "referred_code"
    }

    /**
     * Starting date for the age picker: 30 years before the current date. clickedEditText
     * overwrites its time with the cached birthday when that birthday parses.
     */
    internal val newSelectAgeDate: Calendar by lazy {
        val selectDate = Calendar.getInstance()
        selectDate.time = Date()
        selectDate.set(Calendar.YEAR, selectDate.get(Calendar.YEAR) - 30)
        selectDate
    }

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    /**
     * The done callback dismisses ageDialog from inside its own initializer; this works because
     * the callback only runs after the lazy value has been built. The date is stored as yyyy-MM-dd
     * in cacheMap and shown as MM/dd/yyyy, the two formats that hideOrShow and clickedEditText
     * parse.
     */
    internal val ageDialog: BottomSheetDialog by lazy {
        val calendar = Calendar.getInstance()
        val builder = mActivity.buildSelectAgeDialog(calendar, object: OnSelectDoneListener<Date> {
            override fun done(t: Date) {
                ageDialog.dismiss()
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                val birthday = simpleDateFormat.format(t)
                cacheMap[PERFECT_BIRTHDAY] = birthday
                viewModel.editProfileItem.value = SimpleDateFormat("MM/dd/yyyy").format(t)
            }
        })

        val bottomSheetDialog = builder.build()

        // Resets the picker to newSelectAgeDate each time the sheet opens, so it reopens on the
        // cached birthday rather than the last date scrolled to.
        bottomSheetDialog.setOnShowListener {
            builder.setDate(newSelectAgeDate)
        }

        bottomSheetDialog

    }

    /**
     * Item 0 takes a photo with request code 2, and item 1 picks one cropped image from the
     * gallery with request code 1. onActivityResult handles both codes the same way.
     */
    private val photoBottomSheet: BottomSheetDialog by lazy {
        KSimpleRecyclerBottomSheetBuilder(mActivity)
            .setTitle(R.string.upload_main_photo)
            .setSubtitle(R.string.upload_photo_description)
            .setItems(
                arrayListOf<String>(
                    getString(R.string.take_photo),
                    getString(R.string.camera_roll)
                )
            )
            .setOnItemClickListener(object : OnItemClickListener() {
                override fun onItemClick(dialog: Dialog?, position: Int) {
                    super.onItemClick(dialog, position)
                    // This position parameter is the tapped list row, not the wizard step field.
                    when (position) {
                        0 -> {
                            PhotoManager.from(this@PerfectFragment)
                                .takePhoto()
                                .crop(true)
                                .theme(R.style.Photo)
                                .captureStrategy(CaptureStrategy("com.peltarel.life.feter.fileprovider"))
                                .forResult(2)
                        }
                        1 -> {
                            PhotoManager.from(this@PerfectFragment)
                                .choose(MimeType.ofImage())
                                .showSingleMediaType(true)
                                .maxSelectable(1)
                                .addFilter(ImageSizeFilter())
                                .thumbnailScale(0.7f)
                                .spanCount(3)
                                .crop(true)
                                .theme(R.style.Photo)
                                .forResult(1)
                        }
                    }
                }

            }).build()
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    internal val viewModel: PerfectViewModel by lazy {
        ViewModelProviders.of(
            this, viewModelFactory
        )[PerfectViewModel::class.java]
    }


    /**
     * When matchGender is 0, all seven profile steps are used and the stored username, gender and
     * matchGender are pre-filled; birthday is pre-filled only if it passes checkBirthday.
     * Otherwise a step is added only when its stored value is empty, or 0 for numeric fields.
     */
    override fun init(savedInstanceState: Bundle?) {
        val userStore = userDataManager.userStore
        if (userStore.matchGender == 0) {
            cacheMap[PERFECT_USERNAME] = userStore.username!!
            cacheMap[PERFECT_GENDER] = userStore.gender!!
            cacheMap[PERFECT_MATCHGENDER] = userStore.matchGender!!
            if (userStore.birthday.isNullOrEmpty().not() && userStore.birthday!!.checkBirthday()) {
                cacheMap[PERFECT_BIRTHDAY] = userStore.birthday!!
            }
            perfects.add(PERFECT_USERNAME)
            perfects.add(PERFECT_GENDER)
            perfects.add(PERFECT_MATCHGENDER)
            perfects.add(PERFECT_BIRTHDAY)

            perfects.add(PERFECT_SEX_ORIENT)
            perfects.add(PERFECT_ROLE)
            perfects.add(PERFECT_ABOUTME)
        } else {
            if (userStore.username.isNullOrEmpty())
                perfects.add(PERFECT_USERNAME)
            if (userStore.gender == 0)
                perfects.add(PERFECT_GENDER)
            if (userStore.birthday.isNullOrEmpty())
                perfects.add(PERFECT_BIRTHDAY)
            if (userStore.sexOrient == 0)
                perfects.add(PERFECT_SEX_ORIENT)
            if (userStore.role == 0L)
                perfects.add(PERFECT_ROLE)
            if (userStore.aboutMe.isNullOrEmpty())
                perfects.add(PERFECT_ABOUTME)
        }


        // Email, promo code and photo steps always come last. For example, with matchGender 0, no
        // email and no photos, the list is 7 + 3 = 10 steps; promo appears only in the matchGender
        // 0 case.
        if (userStore.email.isNullOrEmpty())
            perfects.add(PERFECT_EMAIL)
        if (userStore.matchGender == 0)
            perfects.add(PERFECT_PROMO_CODE)
        if (userStore.publicPhotos.isNullOrEmpty())
            perfects.add(PERFECT_PUBLIC_PHOTO)

        // All panels are hidden first, so the later hideOrShow(position, true) shows only the
        // first step's panel. On an empty perfects list hideOrShow returns early and nothing is
        // shown.
        stepView.setSteps(perfects.size)
        stepView.setPosition(position)
        viewModel.uploadPhotoShow.value = false
        viewModel.editContainerShow.value = false
        viewModel.aboutMeShow.value = false

        viewModel.backShow.value = position != 0
        hideOrShow(position,true)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Clicks from the bound layout arrive as view ids. editProfileItem clicks matter for
        // picker steps, where editSwitch has made the field non-focusable.
        viewModel.uc.clickViewEvent.observe(this, Observer {
            when (it.viewId) {
                R.id.btnNext -> {
                    next()
                }
                R.id.btnBack -> {
                    prev()
                }
                R.id.btnUploadPhoto -> {
                    photoBottomSheet.show()
                }
                R.id.editProfileItem -> {
                    clickedEditText()
                }
            }
        })

        // Keeps the next button's state in step with the about-me text; shouldJumpNextStep still
        // trims and checks the text on press.
        viewModel.aboutTextChange.observe(this, Observer {
            enableNext(!it.isNullOrEmpty())
        })

        viewModel.updateEmailSuccess.observe(this, Observer<String> {
            // Storing the confirmed address makes the email != cacheMap[PERFECT_EMAIL] check in
            // shouldJumpNextStep pass on a later visit, so updateEmail is not called again for the
            // same address.
            cacheMap[PERFECT_EMAIL] = it
            // When the email is the last step and the only collected value, the success event fires
            // directly and viewModel.update is skipped. Otherwise next(true) moves past the email
            // step without checking it again.
            if (cacheMap.size == 1 && position == perfects.size - 1) {
                viewModel.updateSuccess.call()
            } else {
                next(true)
            }
        })

        viewModel.updateSuccess.observe(this, Observer<JSONObject> { jsonObject ->

            userDataManager.userStore.bulk {

                // Each value goes through toString() and is then parsed, because cacheMap may hold
                // an Int, a Long or a String for the same key. PERFECT_EMAIL and
                // PERFECT_PROMO_CODE have no branch here and are not written.
                for (item in cacheMap.entries) {

                    when (item.key) {
                        PERFECT_USERNAME -> {
                            username = item.value.toString()
                        }
                        PERFECT_GENDER -> {
                            gender = item.value.toString().toInt()
                        }
                        PERFECT_MATCHGENDER -> {
                            matchGender = item.value.toString().toInt()
                        }
                        PERFECT_SEX_ORIENT -> {
                            sexOrient = item.value.toString().toInt()
                        }
                        PERFECT_ROLE -> {
                            role = item.value.toString().toLong()
                        }
                        PERFECT_ABOUTME -> {
                            aboutMe = item.value.toString()
                        }
                        PERFECT_BIRTHDAY -> {
                            birthday = item.value.toString()
                        }
                        PERFECT_PUBLIC_PHOTO -> {
                            // The photo stored is the one in the server response's "picture"
                            // field, not the local file path held in cacheMap.
                            val photoModel = JsonManager.parseObject(
                                jsonObject.optString("picture"),
                                PhotoModel::class.java
                            )
                            publicPhotos = arrayListOf<PhotoModel>(photoModel)
                        }
                    }
                }
            }

            // Returns RESULT_OK to the activity that started this one and closes the wizard once
            // the profile has been saved locally.
            mActivity.setResult(Activity.RESULT_OK)
            mActivity.finish()
        })

    }


    /**
     * force skips the check and is used after the email update succeeds. Moving past the last
     * index clamps position back and submits instead of changing steps; for example, with 3 steps
     * at position 2, position becomes 3, is reset to 2, and viewModel.update(cacheMap) runs.
     */
    private fun next(force:Boolean = false) {
        if (force || shouldJumpNextStep(position)) {
            position++
            val max = perfects.size - 1
            if (position > max) {
                position = max
                viewModel.update(cacheMap)
            } else {
                // Hide comes before show because both calls write the shared editProfileItem and
                // editContainerShow; the step being shown must write last.
                hideOrShow(position-1,false)
                hideOrShow(position,true)
            }
            stepView.setPosition(position)
            viewModel.backShow.value = position != 0
            tvErrorMessage.visibility = View.INVISIBLE
        }
    }



    /**
     * @return true is need to next step.
     */
    private fun shouldJumpNextStep(position: Int): Boolean {
        // An empty list or an index past the end never advances.
        if (perfects.size <= 0 || perfects.size <= position)
            return false
        // Picker steps check only that the shared field shows text, which is the display label,
        // while the real value sits in cacheMap. When that text is empty they open the picker
        // instead of advancing. Text steps copy their trimmed input into cacheMap here.
        when (perfects[position]) {
            PERFECT_GENDER -> {

                val content = etPerfectItem.text.toString().trim()


                if (content.isEmpty()) {
                    clickedEditText()
                    return false
                }
            }
            PERFECT_PROMO_CODE -> {

                val content = etPerfectItem.text.toString().trim()
                // The promo step is optional; with no text, no key is added and the step still
                // passes.
                if (content.isNotEmpty()) {
                    cacheMap[PERFECT_PROMO_CODE] = content
                }
            }
            PERFECT_USERNAME -> {

                val content = etPerfectItem.text.toString().trim()

                // An invalid username keeps the user on this step and shows the error line, which
                // next and prev hide again.
                if (content.checkUserName()) {
                    cacheMap[PERFECT_USERNAME] = content
                } else {
                    tvErrorMessage.setText(R.string.username_is_invalid)
                    tvErrorMessage.fadeIn()
                    return false
                }

            }
            PERFECT_ROLE -> {

                val content = etPerfectItem.text.toString().trim()

                if (content.isEmpty()) {
                    clickedEditText()
                    return false
                }
            }
            PERFECT_EMAIL -> {

                val email = etPerfectItem.text.toString().trim()
                val isValidEmail = email.checkEmail()
                if (isValidEmail) {
                    // A valid address that differs from the cached one is sent to updateEmail, and
                    // the step stays put. Advancing then happens in the updateEmailSuccess
                    // observer through next(true). An address already confirmed advances right
                    // away.
                    if (email != cacheMap[PERFECT_EMAIL]) {
                        viewModel.updateEmail(email)
                        return false
                    } else {
                        return true
                    }
                } else {
                    tvErrorMessage.setText(R.string.email_is_invalid)
                    tvErrorMessage.fadeIn()
                    return false
                }
            }
            PERFECT_PUBLIC_PHOTO -> {

                // This step reads cacheMap, not the text field; the path is put there by
                // onActivityResult.
                val content = cacheMap[PERFECT_PUBLIC_PHOTO]?.toString()

                if (content.isNullOrEmpty()) {
                    photoBottomSheet.show()
                    return false
                }
            }
            PERFECT_BIRTHDAY -> {

                val content = etPerfectItem.text.toString().trim()

                if (content.isEmpty()) {
                    clickedEditText()
                    return false
                }
            }
            PERFECT_MATCHGENDER -> {

                val content = etPerfectItem.text.toString().trim()

                if (content.isEmpty()) {
                    clickedEditText()
                    return false
                }
            }
            PERFECT_SEX_ORIENT -> {

                val content = etPerfectItem.text.toString().trim()

                if (content.isEmpty()) {
                    clickedEditText()
                    return false
                }
            }
            PERFECT_ABOUTME -> {

                val content = etAbout.text.toString().trim()

                if (content.isEmpty()) {
                    clickedEditText()
                    return false
                } else {
                    // The trimmed text is cached, so surrounding spaces never reach the update.
                    cacheMap[PERFECT_ABOUTME] = content
                }
            }
        }
        return true
    }

    /**
     * Does nothing on the first step. Otherwise it hides the current step and then shows the
     * previous one.
     */
    private fun prev() {
        if (position == 0)
            return

        // Hide is called before the decrement so hideOrShow gets the index of the step being left.
        hideOrShow(position,false)

        position--

        if (position < 0) {
            position = 0
        }else{
            hideOrShow(position,true)
        }
        stepView.setPosition(position)
        viewModel.backShow.value = position != 0
        tvErrorMessage.visibility = View.INVISIBLE
    }

    /**
     * Most steps share the single etPerfectItem, so each call rewrites its hint and text and uses
     * editSwitch to make it typed or picker-only. Even with show false the text is rewritten,
     * which is why callers show the new step last. The next button state is reset on every call,
     * and lastStep only on show.
     */
    private fun hideOrShow(position: Int, show: Boolean) {

        if(perfects.isEmpty())
            return

        var enableNextStep = true

        when (perfects[position]) {
            PERFECT_GENDER -> {
                etPerfectItem.hint = "I'm a"
                // Finds the Gender.mustache entry whose key equals the cached value as a string.
                // No cached value or no match shows an empty field.
                viewModel.editProfileItem.value = cacheMap[PERFECT_GENDER]?.run {
                    val intValue = this.toString().toInt()
                    (MustacheUtil.getDataList(mActivity, "Gender.mustache").firstOrNull {
                            model -> model.key == intValue.toString() }?.value
                        ?: "")
                } ?: ""
                viewModel.editContainerShow.value = show
                editSwitch(etPerfectItem,false)
            }
            PERFECT_PROMO_CODE -> {
                etPerfectItem.hint = getString(R.string.add_promo_code_hint)
                viewModel.editProfileItem.value = cacheMap[PERFECT_PROMO_CODE]?.toString() ?: ""
                viewModel.editContainerShow.value = show
                // The promo field is editable but does not raise the keyboard on its own.
                editSwitch(etPerfectItem,true,false)
            }
            PERFECT_USERNAME -> {
                etPerfectItem.hint = "Username"
                viewModel.editProfileItem.value = cacheMap[PERFECT_USERNAME]?.toString() ?: ""
                viewModel.editContainerShow.value = show
                // The username field is typed input, focusable only while its step is shown.
                editSwitch(etPerfectItem,show)
            }
            PERFECT_ROLE -> {
                etPerfectItem.hint = "Role"
                editSwitch(etPerfectItem, false)
                viewModel.editProfileItem.value =
                    cacheMap[PERFECT_ROLE]?.run {
                        val list = ArrayList<MustacheModel>()
                        val longValue = this.toString().toLong()
                        // Role keys are bit positions, not bit masks
                        for (model in MustacheUtil.getDataList(mActivity, "Role.mustache")) {
                            // For example, key "3" gives 2^3 = 8, and a cached role of 10 (binary
                            // 1010) matches the entries with keys 1 and 3. Their labels are joined
                            // with ", ".
                            if ((2.0.pow(model.key.toDouble()).toLong() and longValue) != 0L) {
                                list.add(model)
                            }
                        }
                        list.joinTo(StringBuilder(), separator = ", ") {
                            it.value.toString()
                        }.toString()
                    }
                        ?: ""
                viewModel.editContainerShow.value = show

            }
            PERFECT_EMAIL -> {
                etPerfectItem.hint = getString(R.string.enter_your_email_address)
                viewModel.editProfileItem.value = cacheMap[PERFECT_EMAIL]?.toString() ?: ""
                viewModel.editContainerShow.value = show
                editSwitch(etPerfectItem,show)
            }
            PERFECT_PUBLIC_PHOTO -> {
                // Only the upload panel is toggled; etAbout is made non-editable so no keyboard
                // stays open over the photo step.
                viewModel.uploadPhotoShow.value = show
                editSwitch(etAbout,false)
            }
            PERFECT_BIRTHDAY -> {
                etPerfectItem.hint = "My birthday"
                editSwitch(etPerfectItem,false)
                // Converts the cached yyyy-MM-dd value into MM/dd/yyyy for display. If parsing
                // fails, the stack trace is printed and the field shows empty.
                viewModel.editProfileItem.value = cacheMap[PERFECT_BIRTHDAY]?.run {
                    var date = ""
                    try {
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        date = SimpleDateFormat("MM/dd/yyyy").format(simpleDateFormat.parse(this.toString()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    date
                } ?: ""
                viewModel.editContainerShow.value = show
                // Showing the birthday step opens the date sheet at once, through the field
                // position that next has already moved.
                if (show)clickedEditText()
            }
            PERFECT_MATCHGENDER -> {
                etPerfectItem.hint = "I'm interested in"
                editSwitch(etPerfectItem,false)
                viewModel.editProfileItem.value = cacheMap[PERFECT_MATCHGENDER]?.run {
                    val list = ArrayList<MustacheModel>()
                    val longValue = this.toString().toLong()
                    for (model in MustacheUtil.getDataList(mActivity, "MatchGender.mustache")) {
                        // Unlike Role, MatchGender keys are used directly as masks: a cached 3
                        // matches the entries with keys 1 and 2.
                        if((model.key.toLong() and longValue) != 0L)
                            list.add(model)
                    }
                    list.joinTo(StringBuilder(), separator = ", ") {
                        it.value.toString()
                    }.toString()
                }
                    ?: ""
                viewModel.editContainerShow.value = show
            }
            PERFECT_SEX_ORIENT -> {
                etPerfectItem.hint = "Sexual orientation"
                editSwitch(etPerfectItem,false)
                viewModel.editProfileItem.value = cacheMap[PERFECT_SEX_ORIENT]?.run {
                    val intValue = this.toString().toInt()
                    (MustacheUtil.getDataList(mActivity, "Orientation.mustache").firstOrNull {
                            model -> model.key == intValue.toString() }?.value
                            ?: "")
                } ?: ""
                viewModel.editContainerShow.value = show
            }
            PERFECT_ABOUTME -> {
                viewModel.aboutMe.value = cacheMap[PERFECT_ABOUTME]?.toString()?: ""
                viewModel.aboutMeShow.value = show
                editSwitch(etAbout,show)
                if(show) {
                    // On show, next is enabled only for non-blank cached text; later changes go
                    // through the aboutTextChange observer.
                    enableNextStep = viewModel.aboutMe.value!!.trim().isNotEmpty()
                }
            }
        }
        enableNext(enableNextStep)

        if(show){
            // Set only on show, so the hide call made just before cannot overwrite the flag for
            // the visible step.
            viewModel.lastStep.value = (position == perfects.size - 1)
        }

    }

    /**
     * Opens the picker for the step at the field position, seeded with the cached value. Gender,
     * orientation and match gender results come back through onFragmentResult, role through its
     * own request code, and birthday through the ageDialog callback. Other steps do nothing here.
     */
    private  fun clickedEditText(){
        when (perfects[position]) {
            PERFECT_MATCHGENDER -> {
                Navigator.selectData(this@PerfectFragment,"MatchGender.mustache",
                    cacheMap[PERFECT_MATCHGENDER]?.toString()?:"")
            }
            PERFECT_SEX_ORIENT -> {
                Navigator.selectData(this@PerfectFragment,"Orientation.mustache",
                    cacheMap[PERFECT_SEX_ORIENT]?.toString()?:"")
            }
            PERFECT_BIRTHDAY -> {
                val birthday = cacheMap[PERFECT_BIRTHDAY]?.toString()
                if (!birthday.isNullOrEmpty()) {
                    try {
                        val sdpBirth = SimpleDateFormat("yyyy-MM-dd")
                        val birth = sdpBirth.parse(birthday)
                        // A cached birthday that does not parse leaves the picker on its previous
                        // date.
                        newSelectAgeDate.time = birth
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                ageDialog.show()
            }
            PERFECT_GENDER -> {
                Navigator.selectData(this@PerfectFragment,"Gender.mustache",
                    cacheMap[PERFECT_GENDER]?.toString()?:"")
            }
            PERFECT_ROLE -> {
                // The role screen receives the current bit set, or 0 when nothing is cached.
                Navigator.openRole(this, cacheMap[PERFECT_ROLE]?.toString()?.toLong() ?: 0,false)
            }
        }
    }

    private fun enableNext(enable: Boolean) {

        // Returns early when the synthetic view lookup gives no button.
        if (btnNext == null)
            return

        btnNext.isEnabled = enable
        // A disabled button is shown at half opacity.
        btnNext.alpha = if (enable) {
            1f
        } else {
            0.5f
        }
    }

    private fun editSwitch(targetView: EditText, edit: Boolean,autoShowKeyBoard:Boolean = true) {

        // With focus off, the field cannot be typed into; taps reach clickedEditText through the
        // editProfileItem click event.
        targetView.isFocusable = edit
        targetView.isFocusableInTouchMode = edit
        if (edit) {
            targetView.requestFocus()
            if(autoShowKeyBoard)
                // The keyboard opens after a 200 ms delay, and the cursor is then moved to the end
                // of any existing text.
                QMUIKeyboardHelper.showKeyboard(targetView, 200)
            targetView.setSelection(targetView.text.length)
        } else {
            hideSoftInput()
        }
    }

    /**
     * Request codes 1 (gallery) and 2 (camera) come from photoBottomSheet. Only a non-empty local
     * path is cached, and photoUri drives the preview.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) when (requestCode) {
            1, 2 -> {
                val result = PhotoManager.obtainPathResult(data)
                result?.path?.path?.run {
                    if (isNotEmpty()) {
                        cacheMap[PERFECT_PUBLIC_PHOTO] = this
                        // The same file path can be reused for a new photo, so the Fresco entry
                        // for this URI is removed before the preview is pointed at it.
                        val loadUri = Uri.fromFile(File(this))
                        //刷新缓存
                        Fresco.getImagePipeline().evictFromCache(loadUri)
                        viewModel.photoUri.value = loadUri
                    }
                }
            }
        }
    }


    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The role screen returns the bit set as a Long under "key" and the joined labels
                // under "value"; both are stored and shown without calling hideOrShow again.
                RoleFragment.REQUESTCODE_SELECT_ROLE -> {
                    if (data != null) {
                        cacheMap[PERFECT_ROLE] = data.getLong("key")
                        viewModel.editProfileItem.value = data.getString("value")
                    }
                }
                SelectDataFragment.REQUESTCODE_SELECT_DATA -> {

                    if (data != null) {
                        val key = data.getString("key")
                        val value: MustacheModel? = data.getParcelable("value")
                        if (key != null) {
                            // The returned key is the mustache file name that clickedEditText
                            // passed to Navigator.selectData, which tells the three pickers apart.
                            // The MustacheModel key is cached as its string and its label is
                            // shown.
                            when(key){
                                "Gender.mustache" -> {
                                    cacheMap[PERFECT_GENDER] = value!!.key
                                    viewModel.editProfileItem.value = value.value
                                }
                                "Orientation.mustache" -> {
                                    cacheMap[PERFECT_SEX_ORIENT] = value!!.key
                                    viewModel.editProfileItem.value = value.value
                                }
                                "MatchGender.mustache" -> {
                                    cacheMap[PERFECT_MATCHGENDER] = value!!.key
                                    viewModel.editProfileItem.value = value.value
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Back always steps back and reports the press as handled, even on the first step where prev
     * does nothing.
     */
    override fun onBackPressedSupport(): Boolean {
        prev()
        return true
    }
}
