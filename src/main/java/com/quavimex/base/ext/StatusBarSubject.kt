package com.quavimex.base.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.quavimex.base.ui.BaseActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit

/**
 * One subject per activity for its status-bar mode: true asks for light mode (dark icons), false
 * for dark mode. Of requests less than the first caller's delay apart only the last is applied, so
 * screens switching quickly don't make the bar flicker. The subject ends with the activity.
 */
object StatusBarSubject {
    private val subjects = HashMap<BaseActivity, Subject<Boolean>>()

    fun getSubject(activity: BaseActivity, delay: Long): Subject<Boolean> = subjects.getOrPut(activity) {
        val subject = PublishSubject.create<Boolean>()
        val disposable = subject.debounce(delay, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { light ->
                if (light) QMUIStatusBarHelper.setStatusBarLightMode(activity)
                else QMUIStatusBarHelper.setStatusBarDarkMode(activity)
            }
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                disposable.dispose()
                subjects.remove(activity)
            }
        })
        subject
    }
}
