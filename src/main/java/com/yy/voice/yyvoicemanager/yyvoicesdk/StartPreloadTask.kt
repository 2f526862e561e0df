/*
 * Starts preloading the given stream line through the watch component API; with a null manager or
 * no watch API the task does nothing.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.api.wath.bean.LineStreamInfo
import tv.athena.live.base.manager.LiveRoomComponentManager

internal class StartPreloadTask(
    private val manager: LiveRoomComponentManager?,
    private val lineStreamInfo: LineStreamInfo
) : Function0<Unit> {
    override fun invoke() {
        manager?.getOtherComponentApi(WatchComponentApi::class.java)?.run {
            startPreload(lineStreamInfo)
        }
    }
}
