/*
 * Keeps activities in one list locked on itself. addActivity skips an activity that is already
 * listed, and findActivity returns the first activity whose exact class matches. currentActivity
 * is a plain field that no method here updates.
 */
package com.peltarel.life.feter.manager

import android.app.Activity

/**
 * The app's open activities, oldest first, and the one in front.
 */
class AppManager private constructor() {
    private val activities = mutableListOf<Activity>()

    var currentActivity: Activity? = null

    val topActivity: Activity?
        get() = synchronized(activities) { activities.lastOrNull() }

    fun addActivity(activity: Activity) = synchronized(activities) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    fun removeActivity(activity: Activity) = synchronized(activities) {
        activities.remove(activity)
    }

    fun findActivity(activityClass: Class<*>): Activity? = synchronized(activities) {
        activities.firstOrNull { it.javaClass == activityClass }
    }

    companion object {
        /**
         * This is the one instance for the process, returned by getAppManager, because the
         * constructor is private.
         */
        private val appManager = AppManager()

        @JvmStatic
        fun getAppManager() = appManager
    }
}
