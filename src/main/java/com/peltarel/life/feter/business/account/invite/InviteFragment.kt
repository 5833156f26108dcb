/*
 * Shows the user's invite progress and promo code, and lets them share or copy the code. init puts
 * the button into loading state and asks InviteViewModel for share data. The requestSuccess
 * observer reads the "ret" object and fills the free-month label, code cells, counts and progress
 * bar, and it stores promoCode. requestError replaces the spinner with a connection error. Click
 * events from the view model branch on promoCode: an empty code retries the fetch, otherwise the
 * fragment shares or copies it.
 */
package com.peltarel.life.feter.business.account.invite

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.appexts.initTopbar
import com.peltarel.life.feter.databinding.FragmentInviteBinding
import com.quavimex.base.ext.fadeIn
import com.quavimex.base.ext.toast
import com.quavimex.base.util.AndroidVersionUtil
import com.quavimex.mvvm.MvxFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_invite.*

import me.jessyan.autosize.internal.CustomAdapt

class InviteFragment : MvxFragment<FragmentInviteBinding>(), CustomAdapt {
    /**
     * Stays empty until a successful response; while empty, the invite button re-fetches and other
     * clicks do nothing.
     */
    private var promoCode: String = ""

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Lazy, so the factory is read on first use rather than at construction.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(InviteViewModel::class.java)
    }

    override fun viewModel() = viewModel

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    override fun init(savedInstanceState: Bundle?) {
        initTopbar(R.string.invite_friends)

        // The spinner runs until the success or error observer turns it off.
        progressButton.showProgress(true)

        // The cast requires the shape drawable to be a GradientDrawable; resizing it to 8dp wide
        // sets the gap between code cells.
        val divider = ContextCompat.getDrawable(mActivity, R.drawable.shape_transparent) as GradientDrawable
        divider.setSize(QMUIDisplayHelper.dp2px(mActivity, 8), 1)
        layoutPromoCode.dividerDrawable = divider

        viewModel.getShareUrl()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.apply {
            requestSuccess.observe(this@InviteFragment) {
                val data = it.optJSONObject("ret")
                val current = data.optInt("invite_cnt")
                val max = data.optInt("max_cnt")
                promoCode = data.optString("my_referred_code")
                val freeMonth = data.optInt("free_vip_months")
                // The free-month label is only shown for a positive count, and hidden otherwise.
                if (freeMonth > 0) {
                    tvFreeMonth.fadeIn()
                    tvFreeMonth.setText(getString(R.string.free_month_membership, freeMonth))
                } else {
                    tvFreeMonth.visibility = View.GONE
                }

                // Letters are written only when the code length equals the cell count, e.g. a
                // 6-character code into 6 TextViews; each child's index picks its character. On a
                // mismatch, the cells keep their old text.
                if (promoCode.length == layoutPromoCode.childCount) {
                    layoutPromoCode.invalidate()
                    layoutPromoCode.forEach {
                        if (it is TextView) {
                            it.text = promoCode[layoutPromoCode.indexOfChild(it)].toString()
                        }
                    }
                }

                tvInviteTips.text = getString(R.string.invite_three_friends_format, max)
                tvInviteTips.fadeIn()
                tvInviteNumber.text = getString(R.string.invite_friends_number_format, current, max)
                tvInviteNumber.fadeIn()
                progressBar.max = max
                // Progress wraps every max invites: current 7 with max 3 gives 1.
                val value = current % max
                // setProgress with animation is only used where the SDK check allows it.
                if (AndroidVersionUtil.HAS_SDKVERSION_24) {
                    progressBar.setProgress(value, true)
                } else {
                    progressBar.progress = value
                }

                progressButton.showProgress(false)
                progressButton.setText(R.string.invite_now)
            }

            requestError.observe(this@InviteFragment) {
                progressButton.setText(R.string.connection_error)
                progressButton.showProgress(false)
            }

            uc.clickViewEvent.observe(this@InviteFragment) {
                when (it.viewId) {
                    R.id.buttonInvite -> {
                        // No code means no successful response yet, so this retries instead of
                        // sharing.
                        if (promoCode.isEmpty()) {
                            progressButton.showProgress(true)
                            viewModel.getShareUrl()
                        } else {
                            Navigator.invite(mActivity,
                                String.format(
                                    "I'm on this fun app, join me with my promo code:%s %s",
                                    promoCode, "https://www.promo-host.example/app"
                                )
                            )
                        }

                    }
                    else -> if (promoCode.isNotEmpty()) {
                        // Any other clicked view copies the code, but only once a code is known.
                        copy(promoCode)
                        mActivity.toast(R.string.promo_code_pasted)
                    }
                }
            }
        }
    }

    private fun copy(code: String?) {
        if (code.isNullOrEmpty()) return
        val cmb = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null label is passed; only the code text goes to the clipboard.
        cmb.primaryClip = ClipData.newPlainText(null, code)
    }

    override fun getLayoutId() = R.layout.fragment_invite

    override fun initVariableId() = BR.viewModel

    /**
     * AutoSize scales from height, taking 667dp as the design height.
     */
    override fun isBaseOnWidth() = false

    override fun getSizeInDp() = 667f
}
