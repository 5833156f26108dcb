/*
 * Lets the user pick matches from a list. Matches loaded by ChatManager from a Realm instance fill
 * userList, and SortAdapter shows them beside a sticky letter header and a SideBar. The done
 * button returns the picks as a fragment result. SortUtil receives both scroll events and sidebar
 * letter taps. The Realm instance lives from construction until onDestroy, so init runs while it
 * is open.
 */
package com.peltarel.life.feter.business.feed

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.feed.adapter.SortAdapter
import com.peltarel.life.feter.business.feed.model.SortModel
import com.peltarel.life.feter.business.feed.util.SortUtil
import com.peltarel.life.feter.business.feed.view.SideBar
import com.peltarel.life.feter.common.appexts.initTopbar
import com.peltarel.life.feter.databinding.FragmentViewableBinding
import com.peltarel.life.feter.manager.chat.ChatManager
import com.peltarel.life.feter.view.StatusView
import com.quavimex.base.util.AndroidUtils
import com.quavimex.mvvm.MvxFragment
import com.qmuiteam.qmui.util.QMUIViewHelper
import dagger.android.support.AndroidSupportInjection
import io.realm.Realm
import kotlinx.android.synthetic.main.fragment_viewable.*
import javax.inject.Inject

class ViewAbleFragment: MvxFragment<FragmentViewableBinding>() {

    @Inject lateinit var chatManager: ChatManager
    private val realm: Realm = Realm.getDefaultInstance()
    /**
     * Handed to SortAdapter and later walked by the done button, which builds the result from each
     * entry's isSelected flag.
     */
    private val userList: ArrayList<SortModel> = ArrayList()
    private val sortUtil: SortUtil = SortUtil()
    /**
     * Lazy so that mActivity is read on first use in init rather than at construction.
     */
    private val statusView: StatusView by lazy {
        StatusView(mActivity).apply {
            setEmptyMessage(R.string.share_feed_viewable_tips, 0, R.drawable.ic_matches){
            }
        }
    }
    private val adapter: SortAdapter by lazy {
        SortAdapter(mActivity, userList)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_viewable
    }

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    override fun init(savedInstanceState: Bundle?) {
        initTopbar(R.string.viewable_to, false)!!.apply {
            addRightTextButton(R.string.button_done, QMUIViewHelper.generateViewId()).setOnClickListener {
                if(AndroidUtils.checkFastClick()) {
                    val ids = StringBuffer()
                    val names = StringBuffer()
                    var isSelectedAll = true
                    // Joins selected ids and names with commas in list order, e.g. users 7 and 9
                    // selected give ids "7,9"; any unselected row clears isSelectedAll.
                    userList.forEach {
                        if (it.isSelected) {
                            if (ids.isNotEmpty()) {
                                ids.append(",")
                                names.append(",")
                            }
                            ids.append(it.userId)
                            names.append(it.userName)
                        } else {
                            isSelectedAll = false
                        }
                    }
                    // With every row selected, names becomes the fixed label while ids still lists
                    // them all; an empty list also yields that label, with empty ids.
                    setFragmentResult(Activity.RESULT_OK,
                        bundleOf("ids" to ids.toString(), "names" to if (isSelectedAll) "All matches" else names.toString()))
                    finish()
                }
            }
        }
        adapter.setEmptyView(statusView)
        // Matches without a matchUser are skipped.
        chatManager.loadAllMatches(realm).forEach { chat ->
            chat.matchUser?.let {
                userList.add(SortModel(it.usrId, it.username, it.age, it.distance, it.photo))
            }
        }
        recyclerView.adapter = adapter
        if (adapter.isNullOrEmpty()) { // 隐藏索引栏
            layoutSticky.visibility = View.GONE
            sidebar.visibility = View.GONE
        } else {
            // arguments!! throws if the fragment has no arguments. The value "All" selects every
            // row; otherwise a row is selected when its userId appears in the comma list, e.g.
            // "7,9" selects users 7 and 9.
            arguments!!.getString("MATCHED_IDS")?.let {
                if (it.isNotEmpty()) {
                    val ids = it.split(",")
                    val isSelectedAll = it == "All"
                    if (ids.isNotEmpty()) {
                        userList.forEach { data ->
                            data.isSelected = isSelectedAll || ids.contains(data.userId)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            layoutSticky.visibility = View.VISIBLE
            sidebar.visibility = View.VISIBLE
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    sortUtil.onScrolled(recyclerView, layoutSticky, tvStickyLetter)
                }
            })
            // Sidebar letters come from what SortUtil.sortDataList returns for the adapter's data.
            sidebar.reset(sortUtil.sortDataList(adapter.datas))
            sidebar.setOnLetterChangedListener(object : SideBar.OnLetterChangedListener {
                override fun onChange(index: Int, letter: String) {
                    sortUtil.onChange(index, letter, recyclerView)
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the instance opened at construction; nothing here may query Realm afterwards.
        realm.close()
    }

    companion object {
        const val REQUESTCODE_VIEWABLE_TO = 0x0d
    }
}
