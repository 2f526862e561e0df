/*
 * Posts, delays and cancels Runnables on one Handler bound to the main looper, which is created on
 * first use.
 */
package com.yy.base.taskexecutor

import android.os.Handler
import android.os.Looper

object YYTaskExecutor {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun postToMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    @JvmStatic
    fun postToMainThread(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun removeRunnableFromMainThread(runnable: Runnable) {
        // Cancels only the pending posts of this same Runnable instance.
        mainHandler.removeCallbacks(runnable)
    }
}
