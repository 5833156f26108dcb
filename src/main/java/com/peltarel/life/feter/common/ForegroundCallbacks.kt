/*
 * Tracks activity lifecycles to keep the app manager's activity list and current activity up to
 * date, and tells registered listeners when the app enters or leaves the foreground. A counter
 * goes up in onActivityStarted and down in onActivityStopped. A configuration-change flag,
 * recorded on stop, keeps a rotation from being reported as a background/foreground pair. A single
 * instance is created and registered with the Application through the companion.
 */
package com.peltarel.life.feter.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.peltarel.life.feter.business.main.MainActivity
import com.peltarel.life.feter.manager.AppManager

import java.util.concurrent.CopyOnWriteArrayList

import timber.log.Timber

class ForegroundCallbacks : Application.ActivityLifecycleCallbacks {

    private val appManager = AppManager.getAppManager()

    interface Listener {
        fun onBecameForeground()
        fun onBecameBackground()
    }

    /**
     * A copy-on-write list, so a listener may add or remove listeners during a notification loop
     * without a concurrent-modification error.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()
    /**
     * The number of started but not yet stopped activities; 0 means nothing is visible.
     */
    private var activityReferences = 0
    /**
     * Set only in onActivityStopped and read by the next start, so a recreate after rotation (stop
     * → 0 → start → 1) fires neither event.
     */
    private var isActivityChangingConfigurations = false

    fun addListener(listener: Listener) {
        // Duplicates are ignored, so each listener is notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    override fun onActivityResumed(activity: Activity) {

        Timber.tag(TAG).d("onActivityResumed -> " + activity.javaClass.simpleName)

        appManager.currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {

        Timber.tag(TAG).d("onActivityStopped -> " + activity.javaClass.simpleName)
        //Reset the current activity if it is the one being stopped
        if (appManager.currentActivity == activity) {
            appManager.currentActivity = null
        }

        isActivityChangingConfigurations = activity.isChangingConfigurations
        Timber.tag(TAG).d(activity.javaClass.simpleName + "  onActivityStopped -> activityReferences: " + activityReferences)
        // Pre-decrement: background is reported only when the last visible activity stops, and
        // only if that activity is MainActivity.
        if (-- activityReferences == 0 && !isActivityChangingConfigurations) {
            // We just became invisible.
            if (activity is MainActivity) {
                for (listener in listeners) {
                    listener.onBecameBackground()
                }
                Timber.tag(TAG).d(activity.javaClass.simpleName + "  onBecameBackground")
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        Timber.tag(TAG).d(activity.javaClass.simpleName +"  onActivityResumed -> activityReferences " + activityReferences)
        // Pre-increment: the first visible activity triggers foreground, but only when it is
        // MainActivity. If another screen is first, no event fires.
        if (++activityReferences == 1 && !isActivityChangingConfigurations) {
            // We just became visible.
            if (activity is MainActivity) {
                for (listener in listeners) {
                    listener.onBecameForeground()
                }
                Timber.tag(TAG).d(activity.javaClass.simpleName +"  onBecameForeground")
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        appManager.removeActivity(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Activities started with the "is_not_add_activity_list" extra set to true are kept out of
        // the manager's list.
        if (activity.intent != null && activity.intent.getBooleanExtra("is_not_add_activity_list", false)) {
        } else {
            appManager.addActivity(activity)
        }
    }

    companion object {
        private const val TAG = "ForegroundCallbacks"
        private var instance: ForegroundCallbacks? = null

        /**
         * Creates and registers the callbacks only on the first call. Later calls return the same
         * instance without registering again.
         */
        fun init(application: Application): ForegroundCallbacks {
            if (instance == null) {
                instance = ForegroundCallbacks()
                application.registerActivityLifecycleCallbacks(instance!!)
            }
            return instance!!
        }

        /**
         * Initializes on demand with the given Application. The no-argument get returns null until
         * init has run.
         */
        operator fun get(application: Application): ForegroundCallbacks? {
            if (instance == null) {
                init(application)
            }
            return instance
        }

        fun get(): ForegroundCallbacks? {
            return instance
        }
    }
}
