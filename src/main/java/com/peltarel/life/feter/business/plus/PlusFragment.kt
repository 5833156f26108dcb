/*
 * Shows the Plus purchase screen: a paging banner of feature pages with a dot indicator, and a
 * layout bound to PlusViewModel through the data binding variable viewModel. init builds the
 * pages, starts the view model and checks Google Play services. initViewObservable then feeds the
 * view model's LiveData back into the view: products set the price, errors change the button text,
 * a billing event starts the purchase with the user id, and a pay event opens a success dialog.
 * The view model is built lazily from the factory that Dagger injects, so inject must run before
 * the view model is first used.
 */
package com.peltarel.life.feter.business.plus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.android.billingclient.api.SkuDetails
import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.plus.model.PlusPageModel
import com.peltarel.life.feter.business.plus.widget.DotsIndicator
import com.peltarel.life.feter.common.appexts.initTopbar
import com.peltarel.life.feter.databinding.FragmentPlusBinding
import com.peltarel.life.feter.manager.user.UserDataManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.quavimex.base.ext.addAutoDismissAction
import com.quavimex.base.ext.fadeIn
import com.quavimex.base.ui.banner.CBViewHolderCreator
import com.quavimex.base.ui.banner.ConvenientBanner
import com.quavimex.base.ui.banner.Holder
import com.quavimex.mvvm.MvxFragment
import com.quavimex.ui.kotterknife.bindView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class PlusFragment : MvxFragment<FragmentPlusBinding>() {
    companion object {
        const val PLUS_NORMAL = 0
        const val PLUS_RESET_DISLIKE = 1
        const val PLUS_SEE_LIKE_ME = 2
    }
    /**
     * Dagger sets this field in inject(), and the lazy viewModel below reads it on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val banner by bindView<ConvenientBanner<PlusPageModel>>(R.id.banner)
    /**
     * Holds the first SKU from the latest non-empty products list, and stays null until one
     * arrives.
     */
    private var currentSkuDetails: SkuDetails? = null
    private lateinit var datas: MutableList<PlusPageModel>
    /**
     * The banner page to open first; it is read from the fragment arguments in onCreate.
     */
    private var position: Int = 0
    private val viewModel: PlusViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(PlusViewModel::class.java)
    }
    private val userDataManager = UserDataManager.instance
    override fun viewModel(): PlusViewModel {
        return viewModel
    }

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or a missing "plus_index" key both give page 0.
        position = arguments?.getInt("plus_index",0) ?: 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_plus
    }
    override fun initVariableId(): Int {
        return BR.viewModel
    }
    override fun init(savedInstanceState: Bundle?) {
        initTopbar(R.string.plus )
        // The first two pages are always shown; the third is added only when the stored gender is
        // not 2, so the banner has two or three pages.
        datas = arrayListOf(
                PlusPageModel(
                    title= getString(R.string.get_unlimited_likes),
                    imgId= R.drawable.icon_plus_heart,
                    desc = getString(R.string.get_unlimited_likes_message)
                ),
                PlusPageModel(
                    title= getString(R.string.reset_your_dislikes),
                    imgId= R.drawable.icon_plus_reset,
                    desc = getString(R.string.reset_your_dislikes_message)
                )
        )
        if(userDataManager.userStore.gender != 2) {
            datas.add(PlusPageModel(
                    title= getString(R.string.see_who_likes_you),
                    imgId= R.drawable.icon_plus_likes_me,
                    desc = getString(R.string.see_who_likes_you_message)
            ))
        }
        banner.setPages(object : CBViewHolderCreator<VipHolderView>() {
            override fun createHolder(): VipHolderView {
                return VipHolderView()
            }
        }, datas)
        banner.setcurrentitem(position)
        // The page count passed here is datas.size, so the number of dots follows the two-or-three
        // page choice above.
        view!!.findViewById<DotsIndicator>(R.id.indicator).setViewPager(banner.viewPager,datas.size)
        view!!.findViewById<QMUIRoundButton>(R.id.btnSubscribe).setChangeAlphaWhenPress(true)
        viewModel.init()
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(mActivity)
        // If Play services are unavailable, this only posts the system error notification, and
        // init still finishes normally.
        if (status != ConnectionResult.SUCCESS) {
            googleApiAvailability.showErrorNotification(mActivity, status)
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Only the first SKU is used, and an empty list leaves the price label and button text
        // unchanged.
        viewModel.products.observe(this, Observer<List<SkuDetails>> { t ->
            if (t.isNotEmpty()) {
                currentSkuDetails = t[0]
                view!!.findViewById<TextView>(R.id.tvPrice).text =
                        getString(R.string.plus_price_format, currentSkuDetails!!.price)
                view!!.findViewById<TextView>(R.id.tvPrice).fadeIn()
                viewModel.subscribeNow.value = getString(R.string.plus_start_free_trial)
            }
        })
        // A failed upgrade replaces the button text with a connection error message; the error
        // value itself is ignored.
        viewModel.upgradeError.observe(this, Observer { _ ->
            viewModel.subscribeNow.value = getString(R.string.connection_error)
        })
        // The view model passes the chosen SkuDetails back through this event, and the purchase
        // starts here because it needs the activity and the user id.
        viewModel.launchBillingFlow.observe(this,Observer<SkuDetails> {t ->
            viewModel.launchBillingFlow(mActivity, t , userDataManager.userStore.usrId  )
        })
        viewModel.showPayDialog.observe(this,Observer {
            showPaySuccessDialog()
        })
    }

    private fun showPaySuccessDialog() {
        val builder = QMUIDialog.MessageDialogBuilder(mActivity)
                .setTitle(R.string.congratulations)
                .setMessage(R.string.you_have_upgrade_successfully)
        // Tapping Ok dismisses the dialog and then finishes the screen.
        val dialog = builder.addAutoDismissAction("Ok"){
            finish()
        }.show()
        // If QMUI's dialog layout view is not found, the dialog keeps its default size.
        val view = dialog.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_dialog_layout) ?: return
        val vto = view.viewTreeObserver
        vto.addOnGlobalLayoutListener(PlusDialogLayoutListener(view, dialog))
    }

    /**
     * Banner page holder: createView must run before UpdateUI, because UpdateUI writes into the
     * views that createView looks up into the lateinit fields.
     */
    inner class VipHolderView : Holder<PlusPageModel> {

        private lateinit var title: TextView
        private lateinit var message: TextView
        private lateinit var image: ImageView
        override fun createView(context: Context?): View {
            // The view is inflated with no parent, so the banner decides its layout parameters
            // when it attaches it.
            val view = LayoutInflater.from(context).inflate(R.layout.item_plus, null)
            title = view.findViewById(R.id.tvPlusTitle)
            message = view.findViewById(R.id.tvPlusMessage)
            image = view.findViewById(R.id.ivPlusRes)
            return view
        }
        override fun UpdateUI(context: Context?, position: Int, data: PlusPageModel) {
            title.text = data.title
            message.text = data.desc
            image.setImageResource(data.imgId)
        }
    }
}
