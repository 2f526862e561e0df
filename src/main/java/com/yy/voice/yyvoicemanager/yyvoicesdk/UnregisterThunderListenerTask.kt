/*
 * Counterpart of RegisterThunderListenerTask: removes a thunder event listener from the broadcast
 * component API, passing a null listener through unchanged. A null manager does nothing.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener

internal class UnregisterThunderListenerTask(
    private val manager: LiveRoomComponentManager?,
    private val listener: AbscThunderEventListener?
) : Function0<Unit> {
    override fun invoke() {
        manager?.getOtherComponentApi(IBroadcastComponentApi::class.java)?.run {
            unRegisterAbsThunderEventListener(listener)
        }
    }
}
