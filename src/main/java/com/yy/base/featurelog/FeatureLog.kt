/*
 * Takes its level check from MLog; i writes to Log whatever that check returns.
 */
package com.yy.base.featurelog

import android.util.Log
import com.yy.base.logger.MLog

object FeatureLog {

    @JvmStatic
    fun isLogLevelBlowInfo(): Boolean = MLog.isLogLevelBlowInfo()

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
