/*
 * Main-thread helpers: onUi dispatches a block by the calling thread's looper, and setVisibleRight
 * only sets VISIBLE.
 */
package com.yy.appbase.extensions

import android.os.Looper
import android.view.View
import com.yy.base.taskexecutor.YYTaskExecutor

/** Runs block now on the main thread; from any other thread it is posted there. */
fun onUi(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        // The Runnable wrapper is made here, so callers hold nothing they could later cancel it
        // with.
        YYTaskExecutor.postToMainThread(Runnable(block))
    }
}

fun View.setVisibleRight() {
    visibility = View.VISIBLE
}
