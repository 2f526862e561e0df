/*
 * Undoes the broadcast registration for a stream room id, forwarding the callback. Runs only when
 * StringUtils.isNotEmpty accepts channelId, else the callback is not invoked.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import com.yy.base.utils.StringUtils
import tv.athena.live.api.IDataCallback
import tv.athena.live.base.manager.LiveRoomComponentManager

internal class UnregisterBroadcastTask(
    private val channelId: String?,
    private val manager: LiveRoomComponentManager?,
    private val callback: IDataCallback<Int>?
) : Function0<Unit> {
    override fun invoke() {
        if (StringUtils.isNotEmpty(channelId))
            manager?.unRegisterBroadcastByStreamRoomId(channelId!!, callback)
    }
}
