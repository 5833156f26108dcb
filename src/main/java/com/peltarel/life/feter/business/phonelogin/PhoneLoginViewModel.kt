/*
 * Runs a two-step phone login: sendCode asks the server to text a code, and phoneLogin trades the
 * phone and that code for a logged-in user. Each request shows a progress dialog and is registered
 * through addSubscribe. The dialog is hidden in the last handleResult callback, whether the call
 * succeeded or failed. Results reach the view through two SingleLiveEvent fields. Failures become
 * a toast, or a message dialog when login reports a blocked account.
 */
package com.peltarel.life.feter.business.phonelogin

import android.app.Application
import com.peltarel.life.feter.business.phonelogin.internal.AES
import com.peltarel.life.feter.business.phonelogin.internal.RSA
import com.peltarel.life.feter.data.ErrorCode
import com.peltarel.life.feter.data.exception.ApiException
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.CommonService
import com.peltarel.life.feter.manager.JsonManager
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.Constant
import com.quavimex.base.util.MD5Util
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent
import java.security.SecureRandom
import javax.inject.Inject
import okhttp3.Headers

class PhoneLoginViewModel @Inject constructor(
    private val repositoryManager: RepositoryManager,
    application: Application
) : MvxViewModel(application) {

    /**
     * Shared singleton; phoneLogin writes the account type into its userStore, then hands it the
     * server's response JSON to parse and save.
     */
    private val userDataManager: UserDataManager = UserDataManager.instance

    /**
     * Fires without a value once per successful SMS request.
     */
    val sendSmsOk = SingleLiveEvent<Any>()

    /**
     * Receives 2 after a login response has been parsed and saved.
     */
    val loginSuccess = SingleLiveEvent<Int>()

    fun sendCode(phone: String, isoCode: String) {
        showDialog(true)
        // The timestamp is in whole seconds, so milliseconds are divided by 1000. Note that type
        // is the number 1 while app_type is the string "1".
        val json = JsonManager.toJSONString(
            mapOf(
                "type" to 1,
                "cc2" to isoCode,
                "phone" to phone,
                "timestamp" to System.currentTimeMillis() / 1000,
                "app_type" to "1"
            )
        )

        // One-off AES key for the request body; it is sent RSA-encrypted in the "key" header
        val key =
            MD5Util.get32MD5String(System.currentTimeMillis().toString() + ".*x+?" + SecureRandom().nextLong());
        // The body is sent encrypted with that key, so the server can only read it after
        // unwrapping the RSA-encrypted key from the header.
        val encode: String = AES.encrypt(json, key)
        val headers = Headers.Builder()
            .addUnsafeNonAscii(
                "key",
                RSA.encrypt(
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvZppopoT+7nn76HoAmDiF9XS0n8/0kDH5aUfaLV89jQWzBmxtk6IRNwHAzHetwczrRzSHJ2qrOCRf4uzGORLpst6C02sAr2Kiho2ptYuacZB70mfoeO8u4FdJitW8XNXRGsnvyBSE4YfzOiSJWyusEbxrkbwpSAzIWxBkMAChmoezBc9UKWrHvH02zLerrS9Pkw7YBZkCj4CHgJdO1xTtYmZ4n/9F0X/ir7tZ5N2jslIIsR1CmE6SvdT/vh1x0zeYSbaQ6hD3wnHY6KD2xdi0NTeF66rTy2os8n0W2ZSsNMvffrTwqEQpT6o8MFT3aU0QwaTPg1wE7OCQ7mbEce5LQIDAQAB",
                    key
                )
            )
            .build()
        addSubscribe(
            repositoryManager.obtainRetrofitService(CommonService::class.java).sendSms(
                encode,
                headers
            )
                .schedulersTransformer()
                .handleResult(
                    { sendSmsOk.call() },
                    { toast(it.errorMessage()) },
                    { showDialog(false) }
                )
        )
    }

    fun phoneLogin(phone: String, code: String) {
        showDialog(true)
        addSubscribe(
            repositoryManager.obtainRetrofitService(CommonService::class.java).smsReg(
                phone, code
            )
                .schedulersTransformer()
                .handleResult(
                    {
                        // The account type is stored before the response is parsed and saved.
                        userDataManager.userStore.accountType = Constant.ACCOUNTTYPE_FACEBOOKACCOUNTKIT
                        userDataManager.parseSaveUser(it.responseJson)
                        loginSuccess.value = 2
                    },
                    { errorHandle(it) },
                    { showDialog(false) }
                )
        )
    }

    /**
     * Only ErrorCode.SystemBlockedError is shown in a message dialog; every other failure is shown
     * as a toast.
     */
    private fun errorHandle(e: ApiException) {
        if (e.errorCode == ErrorCode.SystemBlockedError) {
            showMessageDialog(e.errorMessage())
        } else {
            toast(e.errorMessage())
        }
    }
}
