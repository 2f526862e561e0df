/*
 * Thin wrapper over android.util.Log: info and error lines, plus an error overload that logs a
 * throwable's message with its stack trace.
 */
package com.yy.base.logger

import android.util.Log

object MLog {

    /** Whether info logs are written (the info level or one below it is on). */
    @JvmStatic
    fun isLogLevelBlowInfo(): Boolean = Log.isLoggable("MLog", Log.INFO)

    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, throwable: Throwable) {
        Log.e(tag, throwable.message, throwable)
    }
}
