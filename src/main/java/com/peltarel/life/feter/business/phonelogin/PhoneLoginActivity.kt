/*
 * Runs phone-number login. It hosts EnterPhoneNumberFragment as the root and pushes
 * EnterCodeFragment once an SMS goes out, while PhoneLoginViewModel does the requests. sendCode
 * limits sends through two viewState entries, an expiry time in seconds and the last number sent,
 * and both are written when sendSmsOk fires. On login success the activity either returns
 * RESULT_OK to its caller or opens home, depending on the stored matchGender. init must inject
 * before any use of viewModel, since the lazy viewModel reads the injected factory.
 */
package com.peltarel.life.feter.business.phonelogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.peltarel.life.feter.business.phonelogin.internal.Utility
import com.peltarel.life.feter.business.phonelogin.model.PhoneNumber
import com.peltarel.life.feter.business.phonelogin.ui.EnterPhoneNumberFragment
import com.peltarel.life.feter.business.phonelogin.ui.PhoneLoginActivityBase
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.manager.user.UserDataManager
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * 手机注册登录 activity
 */

class PhoneLoginActivity : PhoneLoginActivityBase() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built on first access and then cached; touching it before AndroidInjection.inject would read
     * an uninitialized lateinit factory and throw.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(
            PhoneLoginViewModel::class.java
        )
    }

    override fun viewModel(): PhoneLoginViewModel {
        return viewModel
    }

    override fun init(savedInstanceState: Bundle?) {
        QMUIStatusBarHelper.translucent(this)
        // dagger
        AndroidInjection.inject(this)
        // After recreation the fragment manager restores the root fragment by itself, so it is
        // only loaded when the container is empty.
        if (supportFragmentManager.findFragmentById(fragmentLayoutId) == null) {
            loadRootFragment(EnterPhoneNumberFragment())
        }
        // observe
        viewModel.loginSuccess.observe(this, Observer {
            // A new user (match_gender 0) goes back to SplashFragment, which opens the
            // complete-profile screen before home.
            if (UserDataManager.instance.userStore.matchGender == 0) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                Navigator.openHomePage(this)
            }
        })
        viewModel.sendSmsOk.observe(this, Observer {
            var enterCodeFragment: com.peltarel.life.feter.business.phonelogin.ui.EnterCodeFragment? =
                Utility.findFragment(
                    supportFragmentManager,
                    com.peltarel.life.feter.business.phonelogin.ui.EnterCodeFragment::class.java
                )
            //发送短信成功 保存时间
            setLastSendTime()
            // A found EnterCodeFragment means this send came from that screen, so its countdown is
            // restarted instead of pushing a second copy.
            if (enterCodeFragment == null) {
                // 保存当前发送的PhoneNumber
                setLastSendPhoneNumber()
                startFragment(com.peltarel.life.feter.business.phonelogin.ui.EnterCodeFragment())
            } else {
                enterCodeFragment.reSendTime()
            }
        })
    }

    /**
     * 发送验证码
     */
    fun sendCode(sendNumber: PhoneNumber, resend: Boolean = false) {
        // The stored value is the end of the resend window, not the send time. For a code sent at
        // 1000 s it is 1120, so a request for the same number at 1100 s sends nothing and, unless
        // it is a resend, only reopens the code screen. At 1121 s, or for a different number, a
        // new SMS is requested.
        val lastResendTime: Long = getLastSendTime()
        val lastPhoneNumber = getLastSendPhoneNumber()

        //已发送过验证码 && 2分钟内不让重发
        if (System.currentTimeMillis() / 1000 <= lastResendTime && sendNumber == lastPhoneNumber) {
            if (!resend) {
                startFragment(com.peltarel.life.feter.business.phonelogin.ui.EnterCodeFragment())
            }
        } else {
            // Country code and local number are joined into one string; countryCodeIso must be
            // non-null or the !! throws before any request is made.
            val phone = sendNumber.countryCode + sendNumber.phoneNumber
            val isoCode = sendNumber.countryCodeIso!!
            viewModel.sendCode(phone, isoCode)
        }
    }

    fun getLastSendTime(): Long {
        return viewState.getLong(com.peltarel.life.feter.business.phonelogin.PhoneLoginActivity.Companion.VIEW_STATE_TIME)
    }

    fun setLastSendTime() {
        // Saves an expiry instead of the moment of sending: the current time in seconds plus
        // MAX_RESEND_TIME.
        viewState.putLong(
            com.peltarel.life.feter.business.phonelogin.PhoneLoginActivity.Companion.VIEW_STATE_TIME,
            System.currentTimeMillis() / 1000 + com.peltarel.life.feter.business.phonelogin.PhoneLoginActivity.Companion.MAX_RESEND_TIME
        )
    }

    fun getLastSendPhoneNumber(): PhoneNumber? {
        return viewState.getParcelable(com.peltarel.life.feter.business.phonelogin.PhoneLoginActivity.Companion.VIEW_STATE_LAST_PHONE_NUMBER)
    }

    fun setLastSendPhoneNumber() {
        // Copies the PhoneNumber found under "lastPhoneNumber" into a new object stored under
        // VIEW_STATE_LAST_PHONE_NUMBER; nothing is written when that entry is absent.
        val number = viewState.getParcelable("lastPhoneNumber") as PhoneNumber?
        if (number != null) {
            val phoneNumber = PhoneNumber()
            phoneNumber.countryCode = number.countryCode
            phoneNumber.countryCodeIso = number.countryCodeIso
            phoneNumber.phoneNumber = number.phoneNumber
            viewState.putParcelable(
                com.peltarel.life.feter.business.phonelogin.PhoneLoginActivity.Companion.VIEW_STATE_LAST_PHONE_NUMBER,
                phoneNumber
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val currentFragment =
            getCurrentFragment()
        // Results reach the activity first and are passed on to whichever fragment is current, if
        // there is one.
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Length of the resend window in seconds, matching the currentTimeMillis / 1000
         * comparisons.
         */
        const val MAX_RESEND_TIME = 120L
        const val VIEW_STATE_TIME = "VIEW_STATE_TIME"
        const val VIEW_STATE_LAST_PHONE_NUMBER = "VIEW_STATE_LAST_PHONE_NUMBER"
    }
}
