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
 * One subject per activity for status bar tint requests (true = light mode, dark icons). Requests
 * that come within delay ms of each other collapse into the last one, so fragments switching
 * quickly do not make the bar flicker. The subject ends when the activity is destroyed.
 */
object StatusBarSubject {

    private val subjects = HashMap<BaseActivity, Subject<Boolean>>()

    fun getSubject(activity: BaseActivity, delay: Long): Subject<Boolean> {
        subjects[activity]?.let { return it }
        val subject = PublishSubject.create<Boolean>().toSerialized()
        val disposable = subject.debounce(delay, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { light ->
                if (light) {
                    QMUIStatusBarHelper.setStatusBarLightMode(activity)
                } else {
                    QMUIStatusBarHelper.setStatusBarDarkMode(activity)
                }
            }
        subjects[activity] = subject
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                disposable.dispose()
                subjects.remove(activity)?.onComplete()
            }
        })
        return subject
    }
}
