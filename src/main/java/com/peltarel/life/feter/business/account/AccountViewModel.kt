/*
 * Builds the account screen's header state and forwards its button taps. refreshUI reads the
 * shared UserDataManager store and posts the avatar Uri, a placeholder drawable and a comma-joined
 * title of name, age and gender to LiveData for data binding. Each click command sends a copy of
 * fragmentEvent, carrying the tapped view id, through clickView, so the hosting screen decides
 * what each button opens.
 */
package com.peltarel.life.feter.business.account

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.peltarel.life.feter.R
import com.peltarel.life.feter.common.util.MustacheUtil
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.binding.command.BindingAction
import com.quavimex.mvvm.binding.command.BindingCommand
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class AccountViewModel @Inject constructor(application: Application) : MvxViewModel(application) {
    private var userDataManager = UserDataManager.instance

    val photoUri = MutableLiveData<Uri>()

    val shadow = MutableLiveData<Boolean>(true)

    val defaultRes = MutableLiveData<Int>()

    val userNameTitle = MutableLiveData<CharSequence>("")

    fun refreshUI() {
        val userStore = userDataManager.userStore

        var photoUri: Uri? = null

        // Only the first public photo is used; with no photos, photoUri is posted as null.
        if (!userStore.publicPhotos.isNullOrEmpty()) {
            photoUri = Uri.parse(userStore.publicPhotos[0].icon)
        }
        this.photoUri.value = photoUri

        this.defaultRes.value = R.drawable.icon_user_placeholder


        val builder = StringBuffer()
        builder.append(userStore.username)
        if (!userStore.birthday.isNullOrEmpty()) {
            try {
                val formatter = SimpleDateFormat("yyyy-MM-dd")
                // Parsing happens before the separator is appended, so a birthday that is not in
                // yyyy-MM-dd form throws into the catch and adds nothing to the title.
                val date = formatter.parse(userStore.birthday)

                builder.append(",  ")
                val today = Calendar.getInstance()
                today.time = Date()
                val yearNow = today[Calendar.YEAR];
                val monthNow = today[Calendar.MONTH]
                val dayOfMonthNow = today[Calendar.DAY_OF_MONTH];

                val birthday = Calendar.getInstance()
                birthday.time = date;
                val yearBirthday = birthday[Calendar.YEAR];
                val monthBirthday = birthday[Calendar.MONTH];
                val dayOfMonthBirthday = birthday[Calendar.DAY_OF_MONTH];


                // Start from the year difference and subtract one if this year's birthday is still
                // ahead. For a difference of 30, the same month with today on day 10 and the
                // birthday on day 20 gives 29, and an earlier current month also gives 29. A later
                // month keeps 30.
                var age = yearNow - yearBirthday;

                if (monthNow <= monthBirthday) {
                    if (monthNow == monthBirthday) {
                        if (dayOfMonthNow < dayOfMonthBirthday) {
                            age--;
                        }
                    } else {
                        age--;
                    }
                }
                builder.append(age)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // find returns the first entry whose key equals the gender number as text; with no match,
        // nothing is appended.
        var gender = MustacheUtil.getDataList(context(), "Gender.mustache").find { obj ->
            obj.key == userStore.gender.toString()
        }
        gender?.let {
            builder.append(",  ")
            builder.append(gender.value)
        }
        this.userNameTitle.value = builder
    }

    /**
     * The commands below differ only in the view id stamped onto the copied fragmentEvent before
     * it is handed to clickView.
     */
    val editOnClickCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            clickView(fragmentEvent.copy(R.id.btnEdit))
        }
    })

    val viewOnClickCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            clickView(fragmentEvent.copy(R.id.btnView))
        }
    })

    val settingsOnClickCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            clickView(fragmentEvent.copy(R.id.btnSettings))
        }
    })

    val inviteOnClickCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            clickView(fragmentEvent.copy(R.id.btnInvite))
        }
    })

    val faqOnClickCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            clickView(fragmentEvent.copy(R.id.btnFaq))
        }
    })
}
