/*
 * Main-thread helpers: a looper check, a run that always posts, and runOnMain, which runs inline
 * when already on the main thread.
 */
package com.yy.voice.yyvoicemanager

import android.os.Looper
import com.yy.appbase.extensions.onUi
import com.yy.base.taskexecutor.YYTaskExecutor

object ThreadUtils {

    /**
     * A thread without a looper gets null here, which never matches.
     */
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /**
     * Always posts to the main looper, even from the main thread.
     */
    fun runOnUiThread(runnable: Runnable) {
        YYTaskExecutor.postToMainThread(runnable)
    }

    fun runOnMain(block: () -> Unit) = onUi(block)
}
