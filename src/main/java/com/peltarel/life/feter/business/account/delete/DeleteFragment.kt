/*
 * Hosts the delete or deactivate flow for the account. The arguments' "delete" flag chooses the
 * wording and the view model call for every step. init fills the list with a DeleteAdapter that
 * reports the chosen reason back through showDeleteDialog, which DeleteOthersFragment also calls.
 * The confirmation bottom sheet then calls DeleteViewModel.delete or disable, and the view model's
 * logout LiveData drives the final sign-out and navigation.
 */
package com.peltarel.life.feter.business.account.delete

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.delete.adapter.DeleteAdapter
import com.peltarel.life.feter.business.account.delete.model.DeleteModel
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.appexts.initTopbar
import com.peltarel.life.feter.databinding.FragmentDeleteBinding
import com.peltarel.life.feter.manager.chat.ChatManager
import com.peltarel.life.feter.manager.user.UserDataManager
import com.peltarel.life.feter.view.bottomsheet.KSimpleRecyclerBottomSheetBuilder
import com.peltarel.life.feter.view.bottomsheet.OnItemClickListener
import com.quavimex.mvvm.MvxFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class DeleteFragment : MvxFragment<FragmentDeleteBinding>(), DeleteAdapter.DeleteActionListener {
    @Inject
    lateinit var chatManager: ChatManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the first access comes after inject() has set viewModelFactory.
     */
    private val viewModel: DeleteViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(DeleteViewModel::class.java)
    }

    /**
     * true selects delete wording and calls, false selects deactivate. It is read once in onCreate
     * from the "delete" argument and defaults to false when the argument is absent.
     */
    private var delete: Boolean = false

    private val userDataManager = UserDataManager.instance

    override fun initVariableId(): Int {
        // data binding variable id of the view model
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_delete
    }

    override fun viewModel(): DeleteViewModel {
        return viewModel
    }

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delete = arguments?.getBoolean("delete", false) ?: false
    }

    override fun init(savedInstanceState: Bundle?) {
        initTopbar(if (delete) R.string.delete else R.string.deactivate)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)

        // The fragment itself is passed as the DeleteActionListener, so adapter taps arrive in
        // showDeleteDialog.
        recyclerView.adapter = DeleteAdapter(mActivity, delete, this)
    }

    override fun initViewObservable() {
        super.initViewObservable()

        // Any emitted value logs the user out locally and navigates away; only true also removes
        // the chat login user first.
        viewModel.logout.observe(this@DeleteFragment, Observer { isLogout ->
            if (isLogout) {
                chatManager.deleteLoginUser()
            }

            userDataManager.logout()

            Navigator.accountLogout(mActivity)
        })
    }

    override fun showDeleteDialog(model: DeleteModel) {
        // When hideFromAll is 1, the sheet uses the with_hidden_profile texts and offers no
        // alternative; any other value adds the pause or hide entry.
        if (userDataManager.userStore.settings.hideFromAll == 1) {
            showDeactivateDialog(model)
        } else {
            showHideDeactivateDialog(model)
        }
    }

    private fun showHideDeactivateDialog(model: DeleteModel) {
        KSimpleRecyclerBottomSheetBuilder(mActivity)
            .setTitle(if (delete) R.string.delete_account_title else R.string.deactivate_account_title)
            .setSubtitle(if (delete) R.string.delete_account_description else R.string.deactivate_account_description)
            .setItems(
                arrayListOf(
                    mActivity.getString(if (delete) R.string.delete else R.string.deactivate),
                    mActivity.getString(if (delete) R.string.pause_account else R.string.hide_profile)
                )
            )
            .setOnItemClickListener(object : OnItemClickListener() {
                override fun onItemClick(dialog: Dialog?, position: Int) {
                    super.onItemClick(dialog, position)
                    // Position 0 is the delete or deactivate entry. The other entry returns
                    // RESULT_OK with an empty bundle to the caller and closes this screen without
                    // calling the view model.
                    if (position == 0) {
                        if (delete) {
                            viewModel.delete(model.reason, model.id)
                        } else {
                            viewModel.disable(model.reason, model.id)
                        }
                    } else {
                        setFragmentResult(Activity.RESULT_OK, Bundle())

                        finish()
                    }
                }
            })
            .build()
            .show()
    }

    private fun showDeactivateDialog(model: DeleteModel) {
        KSimpleRecyclerBottomSheetBuilder(mActivity)
            .setTitle(if (delete) R.string.delete_account_title_with_hidden_profile else R.string.deactivate_account_title_with_hidden_profile)
            .setSubtitle(if (delete) R.string.delete_account_description_with_hidden_profile else R.string.deactivate_account_description_with_hidden_profile)
            .setItems(
                arrayListOf(
                    mActivity.getString(if (delete) R.string.delete else R.string.deactivate)
                )
            )
            .setOnItemClickListener(object : OnItemClickListener() {
                // The sheet has a single item, so every tap confirms and position is not checked.
                override fun onItemClick(dialog: Dialog?, position: Int) {
                    super.onItemClick(dialog, position)
                    if (delete) {
                        viewModel.delete(model.reason, model.id)
                    } else {
                        viewModel.disable(model.reason, model.id)
                    }
                }
            })
            .build()
            .show()
    }
}
