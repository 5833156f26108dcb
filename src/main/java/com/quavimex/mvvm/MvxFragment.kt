/*
 * Base fragment that binds a data-binding layout to an optional view model and turns that view
 * model's UI events into dialogs, toasts and navigation. The lifecycle sets the order: onAttach
 * calls inject, and onCreate calls initParam. onCreateView inflates the binding from getLayoutId.
 * onViewCreated then sets the lifecycle owner, puts the view model into the binding variable,
 * registers it as a lifecycle observer and subscribes to its events before initViewObservable
 * runs. onDestroyView removes that observer and unbinds. Subclasses must supply inject, and may
 * override viewModel and initVariableId.
 */
package com.quavimex.mvvm

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import com.quavimex.base.R
import com.quavimex.base.ext.addAutoDismissAction
import com.quavimex.base.ext.toast
import com.quavimex.base.ui.BaseFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * MVVM的Fragment基类
 */
abstract class MvxFragment<V : ViewDataBinding> : BaseFragment(), IMvxView {
    var binding: V? = null
        protected set

    /**
     * Variable id from initVariableId, kept so that refreshLayout sets the same variable again. It
     * stays 0 until onViewCreated finds a view model.
     */
    private var viewModelId = 0

    /**
     * 定义布局所需的变量id
     */
    open fun initVariableId(): Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParam()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater,getLayoutId(),container,false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the addObserver in initViewDataBinding, so a view created again does not leave
        // the view model registered twice.
        viewModel()?.let {
            lifecycle.removeObserver(it)
        }
        binding!!.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.lifecycleOwner = this
        viewModel()?.apply {
            initViewDataBinding(this)
            registorUIChangeLiveDataCallBack(this)
            initViewObservable()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 关联ViewDataBinding
     */
    private fun initViewDataBinding(viewModel: MvxViewModel) {
        viewModelId = initVariableId()
        binding!!.setVariable(viewModelId, viewModel)
        lifecycle.addObserver(viewModel)
    }

    /**
     * 注册UI事件
     */
    private fun registorUIChangeLiveDataCallBack(viewModel: MvxViewModel) {
        //加载对话框显示
        viewModel.getUC().getDialogStateEvent().observe(viewLifecycleOwner, Observer { isShow: Boolean ->
            if (isShow) {
                mActivity.showLoadingDialog()
            } else {
                mActivity.dismissLoadingDialog()
            }
        })

        //加载Toast消息
        viewModel.getUC().getToastEvent().observe(viewLifecycleOwner, Observer { msg: String ->
            if (msg.isNotEmpty()) {
                // Empty messages are ignored, so an empty value can be posted without showing a
                // toast.
                mActivity.toast(msg)
            }
        })

        //加载对话框消息
        viewModel.getUC().getToastDialogEvent().observe(viewLifecycleOwner, Observer { msg: String ->
            if (msg.isNotEmpty()) {
                // The dialog is shown first, and its window height is set on the first layout
                // pass, once the children have real heights.
                QMUIDialog.MessageDialogBuilder(mActivity).setMessage(msg).addAutoDismissAction("Ok").show().let { dialog ->
                    dialog.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_dialog_layout)!!.let { root ->
                        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // The height is 48dp plus the first two children's heights. For
                                // example, at density 2 with children of 100 and 300 px, that is
                                // 96+400=496 px, and the window gets 496+80=576 px.
                                val group = root as ViewGroup
                                //对话框预留至少40dp距离，如果提示的文字行数过多，可能会出现贴边现象
                                val height = QMUIDisplayHelper.dp2px(dialog.context, 48) + group.getChildAt(0).height + group.getChildAt(1).height
                                dialog.window!!.let { window ->
                                    val params = window.attributes
                                    params.height = height + QMUIDisplayHelper.dp2px(dialog.context, 40)
                                    window.attributes = params
                                }
                                //ViewTreeObserver不再使用时可移除监听，以免泄漏
                                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                        })
                    }
                }
            }
        })

        //关闭界面
        viewModel.getUC().getFinishEvent().observe(viewLifecycleOwner, Observer { _: Any -> finish() })

        //关闭界面并返回数据
        viewModel.getUC().getFinishWithBundleEvent().observe(viewLifecycleOwner, Observer { bundle: Bundle -> finishWithBundle(bundle) })

        //关闭上一层
        viewModel.getUC().getOnBackPressedEvent().observe(viewLifecycleOwner, Observer { _: Any -> mActivity.onBackPressed() })
    }

    /**
     * 关闭界面返回数据
     */
    fun finishWithBundle(bundle: Bundle) {
        // The result code is always RESULT_OK, and the bundle is stored before finish is called.
        setFragmentResult(Activity.RESULT_OK, bundle)
        finish()
    }

    /**
     * 刷新布局
     */
    fun refreshLayout() {
        // Sets the stored variable id again with the current viewModel(), which may be null.
        binding!!.setVariable(viewModelId, viewModel())
    }

    override fun initParam() {}
    override fun initViewObservable() {}
    override fun initData() {}
    abstract fun inject()
    /**
     * With the default null, no binding variable, lifecycle observer or UI event observer is set
     * up.
     */
    open fun viewModel(): MvxViewModel? = null
}
