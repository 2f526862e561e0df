/*
 * Tracks activities that are created but not yet destroyed. Only create and destroy events change
 * the list, so its last entry is the newest live activity, not necessarily the visible one.
 */
package com.yy.base.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the app's live activities in the order they were created; the app registers it with
 * Application.registerActivityLifecycleCallbacks.
 */
class ActivityStackManager private constructor() : Application.ActivityLifecycleCallbacks {
    private val stack = ArrayList<Activity>()

    /**
     * Null when no activity is alive, or when these callbacks were never registered.
     */
    fun currentActivity(): Activity? = stack.lastOrNull()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        stack.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        stack.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        /**
         * One shared instance; registering it twice would add each activity twice.
         */
        private val instance = ActivityStackManager()

        @JvmStatic
        fun getInstance(): ActivityStackManager = instance
    }
}
