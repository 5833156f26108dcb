/*
 * Handles the login side of the splash screen: it builds the tappable terms-and-policy tip text,
 * sends Facebook and phone-number (AccountKit) logins to the backend, and reports results through
 * one-shot events. A Facebook profile reaches facebookObserver and goes to facebookLogin. A
 * successful AccountKit result goes through handleAccountKitResult, which fetches the account and
 * then calls accountKitLogin. When the backend answers AccountDeactivatedError, the request map
 * and login type are sent out in activateAccount; calling activateAccount() then resends the same
 * map with activate_account set to 1. Each subscription is registered with addSubscribe, and the
 * loading dialog is shown before each request and hidden in its last handleResult callback.
 */
package com.peltarel.life.feter.business.splash

import android.app.Application
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.facebook.accountkit.Account
import com.facebook.accountkit.AccountKit
import com.facebook.accountkit.AccountKitCallback
import com.facebook.accountkit.AccountKitError
import com.facebook.accountkit.AccountKitLoginResult
import com.peltarel.life.feter.R
import com.peltarel.life.feter.data.ErrorCode
import com.peltarel.life.feter.data.exception.ApiException
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.CommonService
import com.peltarel.life.feter.manager.facebook.FBUserProfileModel
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.Constant
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent
import com.quavimex.mvvm.binding.command.BindingAction
import com.quavimex.mvvm.binding.command.BindingCommand
import com.qmuiteam.qmui.span.QMUITouchableSpan
import com.qmuiteam.qmui.util.QMUIViewHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class SplashViewModel @Inject constructor(
    private val repositoryManager: RepositoryManager,
    application: Application
) : MvxViewModel(application) {

    companion object {
        /**
         * These ids are generated once in the companion, so every instance shares them; clickView
         * passes them so a tap on Terms can be told apart from a tap on Privacy Policy.
         */
        val termsViewId = QMUIViewHelper.generateViewId()
        val policyViewId = QMUIViewHelper.generateViewId()
    }

    //雜項------------------------------------------------------------------------------------------
    private val userDataManager = UserDataManager.instance

    //DataBinding-----------------------------------------------------------------------------------
    val termsAndPolicy: MutableLiveData<CharSequence> = MutableLiveData("")

    //BindingCommand--------------------------------------------------------------------------------
    val facebookLoginOnClickCommand = BindingCommand<Any>(BindingAction { facebookLogin.call() })
    /**
     * The phone button starts no request here; it only forwards a click event that carries
     * R.id.btnLoginPhone.
     */
    val accountKitLoginOnClickCommand = BindingCommand<Any>(BindingAction { clickView(fragmentEvent.copy(R.id.btnLoginPhone)) })

    //EventLiveData---------------------------------------------------------------------------------
    val activateAccount = SingleLiveEvent<ActivateAccount>()
    /**
     * This event has the same name as the facebookLogin(params) method; the button command fires
     * it with no payload.
     */
    val facebookLogin = SingleLiveEvent<Any>()
    /**
     * The value is 1 after a Facebook login and 2 after an AccountKit login, the same codes that
     * ActivateAccount.loginType uses.
     */
    val loginSuccess = SingleLiveEvent<Int>()

    /**
     * The params are kept so that a reactivation retry sends the same request body; loginType 1 is
     * Facebook and 2 is AccountKit.
     */
    data class ActivateAccount(val params: MutableMap<String, Any>, val loginType: Int)

    //Lazy------------------------------------------------------------------------------------------
    val facebookObserver: Observer<FBUserProfileModel> by lazy {
        object : Observer<FBUserProfileModel> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
                addSubscribe(d)
            }

            override fun onNext(t: FBUserProfileModel) {
                // The first attempt always sends activate_account 0, so a deactivated account
                // comes back as an error and is not reactivated silently.
                val params = t.objToMap().toMutableMap().apply {
                    this["activate_account"] = 0
                }
                facebookLogin(params)
            }

            override fun onError(e: Throwable) {
                // Any failure while getting the profile is shown as a network error.
                toast(ErrorCode.errorCodeToString(ErrorCode.NetworkError))
                showDialog(false)
            }
        }
    }

    init {
        //terms的Span
        val termsSpan = object : QMUITouchableSpan(Color.WHITE, ContextCompat.getColor(context(), R.color.white_alpha), 0, 0) {
            override fun onSpanClick(widget: View?) {
                clickView(fragmentEvent.copy(termsViewId))
            }
        }.apply {
            setIsNeedUnderline(true)
        }
        //policy的Span
        val policySpan = object : QMUITouchableSpan(Color.WHITE, ContextCompat.getColor(context(), R.color.white_alpha), 0, 0) {
            override fun onSpanClick(widget: View?) {
                clickView(fragmentEvent.copy(policyViewId))
            }
        }.apply {
            setIsNeedUnderline(true)
        }
        //原始Tips文字
        val tipsStr = context().getString(R.string.login_agree_terms_and_policy_tips)
        //Span的Map
        val spanMap = mapOf(Pair("Terms", termsSpan), Pair("Privacy Policy", policySpan))
        //輸出Span設置完成的文字
        val spanString = SpannableStringBuilder(tipsStr).apply {
            spanMap.forEach { (spanText, span) ->
                if (spanText.isNotEmpty()) {
                    // Every occurrence is searched for, and each search resumes at the end of the
                    // last match. For example, in "Agree to Terms" the key "Terms" starts at 9 and
                    // ends at 14, and indexOf from 14 returns -1, which ends the loop.
                    var start = tipsStr.indexOf(spanText)
                    while (start > -1) {
                        val end = start + spanText.length
                        // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the span is
                        // covered by it and text inserted at its end is not.
                        setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        start = tipsStr.indexOf(spanText, end)
                    }
                }
            }
        }
        //將Span設置完成的字串回傳給UI
        termsAndPolicy.value = spanString
    }

    /**
     * The stored map is changed in place and sent back through the same login method; any
     * loginType other than 1 or 2 does nothing.
     */
    fun activateAccount(state: ActivateAccount) {
        when (state.loginType) {
            1 -> state.params.also { params ->
                params["activate_account"] = 1
                facebookLogin(params)
            }
            2 -> state.params.also { params ->
                params["activate_account"] = 1
                accountKitLogin(params)
            }
        }
    }

    private fun accountKitLogin(params: MutableMap<String, Any>) {
        showDialog(true)
        repositoryManager.obtainRetrofitService(CommonService::class.java)
            .accountKitReg(params)
            .schedulersTransformer()
            .handleResult({
                // The account type is set before the user is parsed and saved, and loginSuccess
                // fires only after both.
                userDataManager.userStore.accountType = Constant.ACCOUNTTYPE_FACEBOOKACCOUNTKIT
                userDataManager.parseSaveUser(it.responseJson)
                loginSuccess.value = 2
            }, {
                when (it.errorCode) {
                    // Only a deactivated account is routed to the reactivation prompt; every other
                    // ApiException goes to errorHandle.
                    ErrorCode.AccountDeactivatedError -> activateAccount.value = ActivateAccount(params, 2)
                    else -> errorHandle(it)
                }
            }, {
                showDialog(false)
            })
            .let { addSubscribe(it) }
    }

    /**
     * This method is public because both facebookObserver and activateAccount() call it.
     */
    fun facebookLogin(params: MutableMap<String, Any>) {
        showDialog(true)
        repositoryManager.obtainRetrofitService(CommonService::class.java)
            .fbLogin(params)
            .schedulersTransformer()
            .handleResult({
                userDataManager.userStore.accountType = Constant.ACCOUNTTYPE_FACEBOOK
                userDataManager.parseSaveUser(it.responseJson)
                loginSuccess.value = 1
            }, {
                when (it.errorCode) {
                    ErrorCode.AccountDeactivatedError -> activateAccount.value = ActivateAccount(params, 1)
                    else -> errorHandle(it)
                }
            }, {
                showDialog(false)
            })
            .let { addSubscribe(it) }
    }

    //AccountKit回傳資料處理------------------------------------------------------------------------
    fun handleAccountKitResult(loginResult: AccountKitLoginResult) {
        when {
            // An error is checked first, so a result that has an error and is also cancelled shows
            // the network message.
            loginResult.error != null -> toast(ErrorCode.errorCodeToString(ErrorCode.NetworkError))
            loginResult.wasCancelled() -> toast("Login Cancelled")
            else -> {
                showDialog(true)
                // This turns the callback-based getCurrentAccount into an Observable. The emitter
                // never calls onComplete, and a null account or a null error emits nothing.
                Observable.create<Account> { emitter ->
                    AccountKit.getCurrentAccount(object : AccountKitCallback<Account> {
                        override fun onSuccess(account: Account?) {
                            if (!emitter.isDisposed && account != null) {
                                emitter.onNext(account)
                            }
                        }

                        override fun onError(error: AccountKitError?) {
                            if (!emitter.isDisposed && error != null) {
                                emitter.onError(Exception(error.userFacingMessage))
                            }
                        }
                    })
                }.schedulersTransformer()
                    .handleResult({
                        val params = mutableMapOf<String, Any>()
                        params["accountkit_id"] = it.id
                        params["phone"] = it.phoneNumber.rawPhoneNumber
                        // If there is no current access token, an empty string is sent.
                        params["token"] = AccountKit.getCurrentAccessToken()?.token ?: ""
                        // As with Facebook, the first phone-number attempt uses activate_account
                        // 0.
                        params["activate_account"] = 0
                        accountKitLogin(params)
                    }, {
                        errorHandle(it)
                    }, {
                        showDialog(false)
                    }).let { addSubscribe(it) }
            }
        }
    }

    private fun errorHandle(e: ApiException) {
        // A blocked-system error is shown in a message dialog; every other error is shown as a
        // toast.
        if (e.errorCode == ErrorCode.SystemBlockedError) {
            showMessageDialog(e.errorMessage())
        } else {
            toast(e.errorMessage())
        }
    }
}
