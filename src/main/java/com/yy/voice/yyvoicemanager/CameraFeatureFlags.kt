/*
 * Sends first-frame timings to HiidoStatis under one fixed metric name per path.
 */
package com.yy.voice.yyvoicemanager

import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * Reports the time from the start of a watch to its first frame; the tag ("1" live, "0" replay)
 * is the return code.
 */
object CameraFeatureFlags {

    /**
     * The suffix is appended as is: "/1" gives "live/cdnfirstframe/1".
     */
    fun reportLineStat(tag: String, suffix: String, timeCost: Long) {
        HiidoStatis.reportAppMonitorReturnCode("live/cdnfirstframe$suffix", timeCost, tag)
    }

    fun reportStat(tag: String, timeCost: Long) {
        HiidoStatis.reportAppMonitorReturnCode("live/previewfirstframe", timeCost, tag)
    }
}
