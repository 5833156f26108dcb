/*
 * Shows the account screen by binding an AccountViewModel, built by the injected factory, to the
 * layout and routing its click events to Navigator by view id. inject() must run before viewModel
 * is first used, because the lazy delegate reads viewModelFactory. The view model refreshes once
 * in init and again whenever a RefreshAccountUIEvent arrives on the event bus, which useEventBus()
 * turns on.
 */
package com.peltarel.life.feter.business.account

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.busevent.RefreshAccountUIEvent
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.databinding.FragmentAccountBinding
import com.hwangjr.rxbus.annotation.Subscribe
import com.quavimex.base.ui.fragmentation.ISupportFragment
import com.quavimex.base.ui.fragmentation.SupportFragment
import com.quavimex.mvvm.MvxFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class AccountFragment : MvxFragment<FragmentAccountBinding>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access and then cached, with ViewModelProviders scoping it to this fragment
     * so it survives configuration changes.
     */
    private val viewModel: AccountViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(AccountViewModel::class.java)
    }

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    override fun init(savedInstanceState: Bundle?) {
        viewModel.refreshUI()
    }

    /**
     * The binding variable id under which the layout receives the view model.
     */
    override fun initVariableId() = BR.viewModel
    override fun useEventBus() = true

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.uc.clickViewEvent.observe(this, Observer {
            // Ids that are not listed here are ignored.
            when (it.viewId) {
                R.id.btnEdit -> {
                    Navigator.openEdit(this)
                }
                R.id.btnView -> {
                    Navigator.viewUserProfile(this)
                }
                R.id.btnInvite -> {
                    Navigator.inviteFriends(this)
                }
                R.id.btnSettings -> {
                    Navigator.openSetting(this)
                }
                R.id.btnFaq -> {
                    // The FAQ page address is hard-coded here rather than taken from resources.
                    Navigator.openWebUrl(this,"https://www.app.example/faq.html?app_type=1&is_text_page=1")
                }
            }
        })
    }

    override fun viewModel() = viewModel

    @Subscribe
    fun refreshProfileUI(event: RefreshAccountUIEvent) {
        viewModel.refreshUI()
    }

    /**
     * Pushes the target onto the parent fragment's stack, and the cast throws if there is no
     * parent or the parent is not a SupportFragment.
     */
    override fun start(toFragment: ISupportFragment) {
        (parentFragment as SupportFragment).start(toFragment)
    }

    override fun getLayoutId() = R.layout.fragment_account
}
