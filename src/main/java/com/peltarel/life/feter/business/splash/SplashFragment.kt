/*
 * Shows the login splash: the login controls start hidden, and after 1.5 seconds a logged-in user
 * is routed onward while everyone else sees the controls fade in. Facebook and phone logins run
 * through SplashViewModel, whose LiveData the fragment observes. facebookLogin starts a profile
 * fetch whose result goes back into the view model's observer. loginSuccess and the phone flow's
 * results end in openHomeOrPerfect. Activity results are split by request code between the phone
 * login, the complete-profile screen and fbManager, which is released when the view is destroyed.
 */
package com.peltarel.life.feter.business.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.facebook.accountkit.AccountKitLoginResult
import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.databinding.FragmentSplashBinding
import com.peltarel.life.feter.manager.facebook.FBManager
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.ext.addAutoDismissAction
import com.quavimex.base.ext.fadeIn
import com.quavimex.mvvm.MvxFragment
import com.quavimex.mvvm.MvxViewModel
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SplashFragment : MvxFragment<FragmentSplashBinding>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var fbManager: FBManager

    /**
     * Lazy because viewModelFactory is lateinit and is set only once inject() has run; reading it
     * earlier would throw UninitializedPropertyAccessException.
     */
    private val viewModel: SplashViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SplashViewModel::class.java)
    }

    override fun viewModel() = viewModel

    override fun initVariableId() = BR.viewModel

    override fun getLayoutId() = R.layout.fragment_splash

    override fun inject() = AndroidSupportInjection.inject(this)

    override fun init(savedInstanceState: Bundle?) {

        requireView().findViewById<QMUIRoundButton>(R.id.btnFacebook).setChangeAlphaWhenPress(true)

        // Lets the clickable spans in the terms and policy text respond to touch.
        requireView().findViewById<QMUISpanTouchFixTextView>(R.id.tvTermsOrPolicy).setMovementMethodDefault()

        alphaIn()
    }

    /**
     * 透明度由0->1显示登陆界面
     */
    private fun alphaIn() {
        // All four login controls are hidden first, so none of them shows during the wait or for a
        // user who is already logged in.
        requireView().run {
            findViewById<TextView>(R.id.tvNotPostFacebook).visibility = View.GONE
            findViewById<QMUIRoundButton>(R.id.btnFacebook).visibility = View.GONE
            findViewById<QMUIAlphaTextView>(R.id.btnLoginPhone).visibility = View.GONE
            findViewById<QMUISpanTouchFixTextView>(R.id.tvTermsOrPolicy).visibility = View.GONE
        }
        // Single.timer emits on RxJava's computation scheduler, so observeOn moves the view work
        // to the main thread, and bindToLifecycle ties the timer to this fragment's lifecycle.
        Single.timer(1500L, TimeUnit.MILLISECONDS)
            .bindToLifecycle(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ ->
                if (UserDataManager.instance.isLogin()) {
                    openHomeOrPerfect()
                } else {
                    requireView().findViewById<TextView>(R.id.tvNotPostFacebook).fadeIn()
                    requireView().findViewById<QMUIRoundButton>(R.id.btnFacebook).fadeIn()
                    requireView().findViewById<QMUIAlphaTextView>(R.id.btnLoginPhone).fadeIn()
                    requireView().findViewById<QMUISpanTouchFixTextView>(R.id.tvTermsOrPolicy).fadeIn()
                }
            }, { _ -> })
    }


    override fun initViewObservable() {
        super.initViewObservable()

        // Clicks arrive as view ids from the view model: the terms and policy ids open web pages,
        // and the phone button starts the phone login, whose result comes back through
        // onActivityResult under ACCOUNT_KIT_REQUEST_CODE.
        viewModel.uc.clickViewEvent.observe(this,
            Observer<MvxViewModel.ClickViewEvent> { clickViewEvent ->
                when (clickViewEvent.getViewId()) {
                    SplashViewModel.termsViewId ->
                        Navigator.openWebUrl(
                            this@SplashFragment,
                            "https://www.company.example/terms-of-use.html?app_type=1&is_text_page=1"
                        )
                    SplashViewModel.policyViewId ->
                        Navigator.openWebUrl(
                            this@SplashFragment,
                            "https://www.company.example/privacy-policy.html?app_type=1&is_text_page=1"
                        )
                    R.id.btnLoginPhone ->
                        Navigator.accountKitLogin(this)
                }
            })

        viewModel.activateAccount.observe(this,
            Observer<SplashViewModel.ActivateAccount> { state -> showActivateAccountDialog(state) })

        // The emitted value is ignored; each emission starts a new profile request whose result is
        // handled by viewModel.facebookObserver.
        viewModel.facebookLogin.observe(this, Observer<Any> {
            fbManager.getFBUserProfile(this).subscribe(viewModel.facebookObserver)
        })

        // Only the event matters, not the Int it carries.
        viewModel.loginSuccess.observe(this, Observer<Int> {
            openHomeOrPerfect()
        })
    }

    /**
     * match_gender 0 marks a new user whose profile is not complete yet (PerfectFragment asks for
     * every step then, CardStackViewModel.searchUsers does not search): the complete-profile
     * screen comes first, and home opens once it returns RESULT_OK.
     */
    private fun openHomeOrPerfect() {
        if (UserDataManager.instance.userStore.matchGender == 0) {
            Navigator.openPerfectFragment(this)
        } else {
            Navigator.openHomePage(mActivity)
        }
    }

    private fun showActivateAccountDialog(state: SplashViewModel.ActivateAccount) {
        // Tapping outside cannot close the dialog, so the user must choose: Cancel only dismisses
        // it, and Activate also hands the state back to the view model.
        QMUIDialog.MessageDialogBuilder(mActivity)
            .setTitle(R.string.activate_account)
            .setMessage(R.string.your_account_has_been_deactivate_activate_account)
            .setCanceledOnTouchOutside(false)
            .addAutoDismissAction(R.string.cancel)
            .addAutoDismissAction(R.string.activate) {
                viewModel.activateAccount(state)
            }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The two checks below never both act on one result: the first needs data to be null, and
        // the second needs it to be present.
        if (requestCode == Navigator.ACCOUNT_KIT_REQUEST_CODE) {
            // PhoneLoginActivity hands a new user back with RESULT_OK and no data.
            if (resultCode == Activity.RESULT_OK && data == null) {
                openHomeOrPerfect()
            }
            data?.let {
                // A result without this extra is ignored.
                val result = it.getParcelableExtra<AccountKitLoginResult>("account_kit_log_in_result");
                result?.let { viewModel.handleAccountKitResult(it) }
            }
        } else if (requestCode == Navigator.FRAGMENT_RESULT_PERFECT) {
            // Home opens only when the profile screen reports RESULT_OK; on any other result the
            // user stays on the splash screen.
            if (resultCode == Activity.RESULT_OK) {
                Navigator.openHomePage(mActivity)
            }
        } else {
            //facebook result
            fbManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The FBManager is provided anew for each injection, so this instance belongs to this
        // fragment alone.
        fbManager.onDestroy()
    }

}
