/*
 * Runs the email screen. The fragment gives its base class the layout, the binding variable id and
 * an injection hook, and returns the EmailViewModel from viewModel(). That view model is created
 * lazily through the injected factory, so inject() must have set viewModelFactory before viewModel
 * is first read. init only passes the email title string to initTopbar.
 */
package com.peltarel.life.feter.business.account.email

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.common.appexts.initTopbar
import com.peltarel.life.feter.databinding.FragmentEmailBinding
import com.quavimex.mvvm.MvxFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class EmailFragment : MvxFragment<FragmentEmailBinding>() {

    /**
     * The lookup is deferred until first access because it reads viewModelFactory, a lateinit
     * field. Reading that field before AndroidSupportInjection has filled it throws
     * UninitializedPropertyAccessException.
     */
    private val viewModel: EmailViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(EmailViewModel::class.java)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun viewModel(): EmailViewModel {
        return viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_email
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    override fun init(savedInstanceState: Bundle?) {
        initTopbar(R.string.email)
    }
}
