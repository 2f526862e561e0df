// Stand-in for the analytics service: each report is written to the log under the tag HiidoStatis.
package com.yy.yylite.commonbase.hiido

import android.util.Log

object HiidoStatis {

    @JvmStatic
    fun reportAppMonitorReturnCode(uri: String, cost: Long, code: String) {
        Log.i("HiidoStatis", "$uri cost:$cost code:$code")
    }
}
