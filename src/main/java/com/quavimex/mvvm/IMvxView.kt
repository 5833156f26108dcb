package com.quavimex.mvvm

/**
 * MVVM界面的初始化步骤
 */
interface IMvxView {
    /** 初始化界面传递参数 */
    fun initParam()

    /** 初始化界面观察者的监听 */
    fun initViewObservable()

    /** 初始化数据 */
    fun initData()
}
