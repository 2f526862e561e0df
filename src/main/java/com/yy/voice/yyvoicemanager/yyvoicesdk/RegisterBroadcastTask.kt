/*
 * Registers the broadcast for a stream room id and optional stream line, forwarding the result
 * callback to the manager.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import com.yy.base.utils.StringUtils
import tv.athena.live.api.IDataCallback
import tv.athena.live.base.manager.LiveRoomComponentManager

internal class RegisterBroadcastTask(
    private val channelId: String?,
    private val manager: LiveRoomComponentManager?,
    private val streamLine: String?,
    private val callback: IDataCallback<Int>?
) : Function0<Unit> {
    override fun invoke() {
        // Runs only when StringUtils.isNotEmpty accepts channelId; otherwise nothing is registered
        // and the callback is never invoked.
        if (StringUtils.isNotEmpty(channelId))
            manager?.registerBroadcastByStreamRoomId(channelId!!, streamLine, callback)
    }
}
