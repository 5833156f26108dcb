/*
 * Runs a one-question-per-page scoring quiz. A ViewPager2 shows the question bodies, and a
 * RecyclerView of score options moves through them. Questions come from CacheStore.questions when
 * that list is non-empty; otherwise they are fetched through RoleTestViewModel, whose
 * requestResult and requestError events fill the pager or show a retry message. Each chosen score
 * is written into the cached question for the current page. The last answer, or a tap on the top
 * bar's submit button, calls predictRoles, which reads those same cached scores.
 */
package com.peltarel.life.feter.business.account.role

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.role.adapter.RolesTestSelectAdapter
import com.peltarel.life.feter.business.account.role.model.RolesTestQuestionModel
import com.peltarel.life.feter.common.appexts.initTopbar
import com.peltarel.life.feter.databinding.FragmentRoleTestBinding
import com.peltarel.life.feter.manager.spcache.CacheStore
import com.peltarel.life.feter.view.StatusView
import com.quavimex.base.ui.adapter.CommonAdapter
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.adapter.listener.SimpleOnItemClickListener
import com.quavimex.base.util.AndroidUtils
import com.quavimex.mvvm.MvxFragment
import com.qmuiteam.qmui.util.QMUIViewHelper
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class RoleTestFragment : MvxFragment<FragmentRoleTestBinding>() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Pager pages, one per question, showing only its body. The list starts empty until init or
     * requestResult supplies data.
     */
    private val questionsAdapter by lazy {
        object : CommonAdapter<RolesTestQuestionModel>(
            mActivity,
            R.layout.item_roles_test_question,
            mutableListOf()
        ) {
            override fun convert(holder: ViewHolder, data: RolesTestQuestionModel, position: Int) {
                holder.setText(R.id.tvRoleQuestion, data.body)
            }
        }
    }

    /**
     * Each item is an integer score, labelled "1 score" for 1 and "N scores" otherwise. A click
     * passes the item's value to next.
     */
    private val answersAdapter by lazy {
        object : RolesTestSelectAdapter(mActivity) {
            override fun convert(holder: ViewHolder, data: Int, position: Int) {
                holder.setText(R.id.tvAnswer, "$data${if (data == 1) " score" else " scores"}")
            }
        }.apply {
            this.setOnItemClickListener(object : SimpleOnItemClickListener(false) {
                override fun onItemClick(holder: ViewHolder, position: Int) {
                    next(this@apply.getItem(position))
                }
            })
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_role_test
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    private val viewModel: RoleTestViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(RoleTestViewModel::class.java)
    }

    override fun viewModel(): RoleTestViewModel {
        return viewModel
    }

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    override fun init(savedInstanceState: Bundle?) {
        initTopbar(R.string.roles_test)!!.apply {
            // Submit sends the scores set so far; predictRoles runs only when
            // AndroidUtils.checkFastClick() returns true.
            addRightTextButton(R.string.submit, QMUIViewHelper.generateViewId()).apply {
                setOnClickListener {
                    if (AndroidUtils.checkFastClick()) {
                        viewModel.predictRoles()
                    }
                }
            }
        }

        view!!.findViewById<ViewPager2>(R.id.viewPager).apply {
            adapter = questionsAdapter
        }
        // Swiping is disabled so the page changes only through next, which keeps currentItem equal
        // to the index of the question being answered.
        view!!.findViewById<ViewPager2>(R.id.viewPager).apply {
            isUserInputEnabled = false
        }

        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = answersAdapter
        }
        // A null or empty cache shows loading and fetches. Otherwise the status view is hidden,
        // loading is reset to false without a request, and the pager is filled straight from the
        // cache.
        CacheStore.questions.let {
            if (it.isNullOrEmpty()) {
                view!!.findViewById<StatusView>(R.id.statusView).showLoading()
                viewModel.getQuestions()
            } else {
                view!!.findViewById<StatusView>(R.id.statusView).hide(false)
                viewModel.loading.value = false
                questionsAdapter.setNewData(CacheStore.questions)
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // A successful fetch fills the pager and hides the loading status.
        viewModel.requestResult.observe(this, Observer {
            questionsAdapter.setNewData(it)
            view!!.findViewById<StatusView>(R.id.statusView).hide()
        })
        viewModel.requestError.observe(this, Observer {
            setNetworkError()
        })
    }

    /**
     * Replaces the status view with a network-error message whose try-again action shows loading
     * again and repeats the fetch.
     */
    private fun setNetworkError() {
        view!!.findViewById<StatusView>(R.id.statusView).setEmptyMessage(
            R.string.network_error,
            R.string.try_again
        ) {
            view!!.findViewById<StatusView>(R.id.statusView).showLoading()
            viewModel.getQuestions()
        }
    }

    /**
     * With 5 cached questions, currentPos 2 stores the score on question 2 and moves to page 3. At
     * currentPos 4 (>= 4), the score is stored and predictRoles is called. Nothing happens when
     * the cache is null.
     */
    internal fun next(score: Int) {
        CacheStore.questions?.apply {
            val currentPos = view!!.findViewById<ViewPager2>(R.id.viewPager).currentItem
            if (currentPos >= this.size - 1) {
                //最后一道，发送数据
                this.getOrNull(currentPos)?.score = score
                viewModel.predictRoles()
            } else {
                this[currentPos].score = score
                view!!.findViewById<ViewPager2>(R.id.viewPager).currentItem = currentPos + 1
            }
        }
    }


    companion object {
        const val REQUESTCODE_ROLE_TEST = 12
    }
}
