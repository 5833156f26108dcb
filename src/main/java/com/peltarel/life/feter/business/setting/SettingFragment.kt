/*
 * Settings screen that edits match preferences (distance, age range, gender) and account switches
 * for notifications and visibility. Distance, age and gender edits are held in the fragment's
 * pending fields and written to the user store only when the top bar Done button is pressed. Done
 * then posts a re-search event if anything changed and closes the screen. Notification and
 * visibility switches instead write to the store and call the view model straight away on each
 * toggle. Clicks on the other rows arrive through the view model's click event and open other
 * screens, whose results come back through onFragmentResult.
 */
package com.peltarel.life.feter.business.setting

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.app.MustacheModel
import com.peltarel.life.feter.busevent.HideSearchEvent
import com.peltarel.life.feter.busevent.ReSearchEvent
import com.peltarel.life.feter.business.account.edit.SelectDataFragment
import com.peltarel.life.feter.business.plus.PlusFragment
import com.peltarel.life.feter.common.AppConstant
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.appexts.initTopbar
import com.peltarel.life.feter.common.util.MustacheUtil
import com.peltarel.life.feter.databinding.FragmentSettingsBinding
import com.peltarel.life.feter.manager.user.UserDataManager
import com.peltarel.life.feter.view.bottomsheet.KSimpleRecyclerBottomSheetBuilder
import com.peltarel.life.feter.view.bottomsheet.OnItemClickListener
import com.quavimex.base.bus.EventBusManager
import com.quavimex.base.util.AndroidUtils
import com.quavimex.mvvm.MvxFragment
import com.qmuiteam.qmui.util.QMUIViewHelper
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.fragment_settings.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class SettingFragment : MvxFragment<FragmentSettingsBinding>() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val userDataManager = UserDataManager.instance

    /**
     * Built once, on first use. Tapping position 0 (delete) passes true to openDeleteFragment, and
     * position 1 (deactivate) passes false.
     */
    private val deleteDialog by lazy {
        val list = arrayListOf(
            getString(R.string.delete_account),
            getString(R.string.deactivate_account)
        )
        KSimpleRecyclerBottomSheetBuilder(mActivity!!)
            .setItems(list)
            .setOnItemClickListener(object : OnItemClickListener() {
                override fun onItemClick(dialog: Dialog?, position: Int) {
                    super.onItemClick(dialog, position)
                    Navigator.openDeleteFragment(
                        this@SettingFragment,
                        position == 0
                    )
                }
            })
            .build()
    }
    /**
     * A value of -1 means the preference was not touched on this screen. Done skips every pending
     * field still at -1, so the stored value stays as it was.
     */
    private var newMatchGender = -1
    private var newDistance = -1
    private var newMatchMinAge = -1
    private var newMatchMaxAge = -1
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SettingViewModel::class.java)
    }
    override fun viewModel() = viewModel

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    override fun init(savedInstanceState: Bundle?) {
        //topbar
        val topBinding = initTopbar(R.string.setting)!!
        topBinding.addRightTextButton(R.string.topbar_done, QMUIViewHelper.generateViewId())
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The save runs only when checkFastClick returns true, so a rejected repeat
                    // tap neither saves nor closes the screen.
                    if (AndroidUtils.checkFastClick()) {
                        val store = userDataManager.userStore
                        var hasChange = false
                        var needSearch = true
                        if (newMatchGender != -1 && newMatchGender != store.matchGender) {
                            store.matchGender = newMatchGender
                            hasChange = true
                        }
                        if (newDistance != -1 && newDistance != store.maxDistance) {
                            store.maxDistance = newDistance
                            hasChange = true
                        }
                        if (newMatchMinAge != -1 && newMatchMinAge != store.matchMinAge) {
                            store.matchMinAge = newMatchMinAge
                            hasChange = true
                        }
                        if (newMatchMaxAge != -1 && newMatchMaxAge != store.matchMaxAge) {
                            store.matchMaxAge = newMatchMaxAge
                            hasChange = true
                        } else {
                            needSearch = hasChange
                        }
                        // needSearch starts true and stays true when the max age changed;
                        // otherwise it takes hasChange. The event is therefore posted exactly when
                        // at least one of the four values differs from the store. For example, if
                        // only the distance changed, hasChange is already true when the max-age
                        // else branch copies it.
                        if (needSearch) {
                            EventBusManager.getInstance().post(ReSearchEvent())
                        }
                        finish()
                    }
                }
            })
        //init seekbar
        sbDistance.setMinValue(AppConstant.MIN_DISTANCE.toFloat())
        sbDistance.setMaxValue(AppConstant.MAX_DISTANCE.toFloat())
        sbDistance.setOnSeekbarChangeListener { value ->
            viewModel.distance.value = "" + value + "mi"
            // The slider value is truncated with toInt for storage, while the label shows it
            // followed by "mi".
            newDistance = value.toInt()
        }
        // A stored 0 means none was set yet, and the search then sends 100.
        var valueDistance = userDataManager.userStore.maxDistance.takeIf { it != 0 } ?: AppConstant.DEFAULT_MATCH_DISTANCE
        // Clamps the start value into the slider range set above, so a stored value above
        // MAX_DISTANCE starts the thumb at MAX_DISTANCE.
        if (valueDistance < AppConstant.MIN_DISTANCE) {
            valueDistance = AppConstant.MIN_DISTANCE
        } else if (valueDistance > AppConstant.MAX_DISTANCE) {
            valueDistance = AppConstant.MAX_DISTANCE
        }
        sbDistance.setMinStartValue(valueDistance.toFloat()).apply()
        sbAge.setOnRangeSeekbarChangeListener { minValue, maxValue ->
            viewModel.ageRange.value = "" + minValue + "  -  " + maxValue
            newMatchMinAge = minValue.toInt()
            newMatchMaxAge = maxValue.toInt()
        }
        var ageMin = 0
        var ageMax = 0
        var store = userDataManager.userStore
        ageMin = store.matchMinAge
        ageMax = store.matchMaxAge
        // If either bound is 0, the range is derived from the birthday. It is written into the
        // store here, before Done is pressed.
        if (ageMin == 0 || ageMax == 0) {
            //计算生日
            var age = 30
            val dob = store.birthday
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val bDay = sdf.parse(dob)
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH]
                val day = calendar[Calendar.DAY_OF_MONTH]
                calendar.time = bDay
                val yearMy = calendar[Calendar.YEAR]
                val monthMy = calendar[Calendar.MONTH]
                val dayMy = calendar[Calendar.DAY_OF_MONTH]
                // Takes the year difference, minus one if this year's birthday has not come yet:
                // either the current month is earlier, or it is the same month with an earlier
                // day. For example, a year difference of 29 with the current month before the
                // birth month gives 28. Calendar.MONTH is zero-based for both dates, so the
                // comparison holds.
                age = year - yearMy
                if (month <= monthMy) {
                    if (month == monthMy) {
                        if (day < dayMy) {
                            age--
                        }
                    } else {
                        age--
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Builds a range of plus or minus 12 years; age 28 gives 16 to 40. A min bound outside
            // [MIN_MATCH_AGE, MAX_MATCH_AGE] on either side becomes MIN_MATCH_AGE, and a max bound
            // outside it becomes MAX_MATCH_AGE.
            store.matchMaxAge = age + 12
            store.matchMinAge = age - 12

            if (AppConstant.MIN_MATCH_AGE > store.matchMinAge || AppConstant.MAX_MATCH_AGE < store.matchMinAge) {
                store.matchMinAge = AppConstant.MIN_MATCH_AGE
            }
            if (AppConstant.MIN_MATCH_AGE > store.matchMaxAge || AppConstant.MAX_MATCH_AGE < store.matchMaxAge) {
                store.matchMaxAge = AppConstant.MAX_MATCH_AGE
            }
            ageMin = store.matchMinAge
            ageMax = store.matchMaxAge
        }
        sbAge.setMinStartValue(ageMin.toFloat()).setMaxStartValue(ageMax.toFloat()).apply()

        val uiSetting = store.settings
        switchMatches.setOn(uiSetting.matchNotification != 0)
        switchMessages.setOn(uiSetting.messageNotification != 0)
        switchLikes.setOn(uiSetting.likedMeNotification != 0)
        // hideFromAll is the inverse of this switch: a stored 0 means the user is shown, so the
        // switch starts on.
        switchShow.setOn(uiSetting.hideFromAll == 0)
        switchShowMutualMatches.setOn(uiSetting.showMutualFriends != 0)
        // Seeds the pending gender with the stored value, so Done records no gender change unless
        // the picker returns a different key.
        newMatchGender = store.matchGender
        // match gender is a bit mask; collect every option whose bit is set
        val genderMask = store.matchGender.toString().toLong()
        val selectedGenders = ArrayList<MustacheModel>()
        for (model in MustacheUtil.getDataList(mActivity!!, "MatchGender.mustache")) {
            // Each option's key is a single bit. A mask of 3 selects the options keyed 1 and 2,
            // and the label joins their values with ", ".
            if ((model.key.toLong() and genderMask) != 0L) {
                selectedGenders.add(model)
            }
        }
        val genderText = StringBuffer()
        selectedGenders.forEachIndexed { index, model ->
            if (index != 0) {
                genderText.append(", ")
            }
            genderText.append(model.value)
        }
        viewModel.matchGender.value = genderText.toString()

        switchShow.setOnSwitchStateChangeListener {
            switchShowApp()
        }
        switchShowMutualMatches.setOnSwitchStateChangeListener {
            // The switch and the stored flag both mean "show": on stores 1 and off stores 0.
            val isOpen = if (it) 1 else 0
            userDataManager.userStore.editSetting {
                it.showMutualFriends = isOpen
            }
            viewModel.changeSetting("show_mutual_friends", isOpen)
        }
        switchMatches.setOnSwitchStateChangeListener {
            // Each notification switch reads its state from the switch itself. It stores 1 for on
            // and 0 for off, and sends the same value to the view model at once rather than on
            // Done.
            val isOpen = if (switchMatches.isOn()) 1 else 0
            userDataManager.userStore.editSetting {
                it.matchNotification = isOpen
            }
            viewModel.changeSetting("match_notification", isOpen)
        }
        switchMessages.setOnSwitchStateChangeListener {
            val isOpen = if (switchMessages.isOn()) 1 else 0
            userDataManager.userStore.editSetting {
                it.messageNotification = isOpen
            }
            viewModel.changeSetting("message_notification", isOpen)
        }
        switchLikes.setOnSwitchStateChangeListener {
            val isOpen = if (switchLikes.isOn()) 1 else 0
            userDataManager.userStore.editSetting {
                it.likedMeNotification = isOpen
            }
            viewModel.changeSetting("liked_me_notification", isOpen)
        }
    }

    private fun switchShowApp() {
        // The switch on means visible, so the hide flag is stored as 0. Turning it off stores 1
        // and posts HideSearchEvent(true) so the discovery page stops showing the user.
        val isOpen = if (!switchShow.isOn()) 1 else 0
        userDataManager.userStore.editSetting {
            it.hideFromAll = isOpen
        }
        viewModel.changeSetting("hide_from_all", isOpen)
        //通知发现页不显示自己
        EventBusManager.getInstance().post(HideSearchEvent((1 == isOpen)))
    }

    override fun initViewObservable() {
        super.initViewObservable()

        viewModel.uc.clickViewEvent.observe(this, Observer {
            when (it.viewId) {
                R.id.btnTerms -> {
                    Navigator.openWebUrl(
                        this,
                        "https://www.datingapp.example/terms-of-use.html?app_type=1&is_text_page=1"
                    )
                }
                R.id.btnPrivacy -> {
                    Navigator.openWebUrl(
                        this,
                        "https://www.datingapp.example/privacy-policy.html?app_type=1&is_text_page=1"
                    )
                }
                R.id.btnFeedback -> {
                    Navigator.feedback(mActivity!!, userDataManager.userStore)
                }
                R.id.btnShare -> {
                    Navigator.invite(mActivity!!)
                }
                R.id.btnReset -> {
                    // VIP users reset their dislikes directly; everyone else is sent to the Plus
                    // screen with the reset-dislike reason code.
                    if (userDataManager.isVip()) {
                        viewModel.resetDislike()
                    } else {
                        Navigator.openPlusFragment(this, PlusFragment.PLUS_RESET_DISLIKE)
                    }
                }
                R.id.btnEmail -> {
                    Navigator.updateEmail(this)
                }
                R.id.showMeLayout -> {
                    Navigator.selectData(this, "MatchGender.mustache", newMatchGender.toString())
                }
                R.id.btnDelete -> {
                    deleteDialog.show()
                }
            }
        })
        // Local user data is cleared before navigating to the logged-out flow.
        viewModel.logout.observe(this, Observer {
            userDataManager.logout()
            Navigator.accountLogout(mActivity!!)
        })
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                SelectDataFragment.REQUESTCODE_SELECT_DATA -> {
                    if (data != null) {
                        val type = data.getString("key")
                        val item: MustacheModel? = data.getParcelable("value")
                        if ("MatchGender.mustache" == type) {
                            // The picked option's key replaces the whole pending gender value and
                            // the label shows its text. It is stored only when Done is pressed.
                            newMatchGender = item!!.key.toInt()
                            viewModel.matchGender.value = item.value
                        }
                    }
                }
                Navigator.FRAGMENT_EDIT_EMAIL -> {
                    // The email screen has already updated the store, so the label is reloaded
                    // from there.
                    viewModel.email.value = userDataManager.userStore.email
                }
                Navigator.FRAGMENT_RESULT_DELETE -> {
                    // After the delete flow returns, the show switch is forced off. switchShowApp
                    // then stores the hidden flag, tells the view model and notifies the search
                    // page.
                    switchShow?.setOn(false)
                    switchShowApp()
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_settings

    override fun initVariableId() = BR.viewModel
}
