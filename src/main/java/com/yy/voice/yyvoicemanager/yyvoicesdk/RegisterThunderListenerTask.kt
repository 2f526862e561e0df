/*
 * Adds a thunder event listener to the broadcast component API taken from the manager, such as a
 * PreviewStartListener that later removes itself. With a null manager or API nothing happens.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener

internal class RegisterThunderListenerTask(
    private val manager: LiveRoomComponentManager?,
    private val athListener: AbscThunderEventListener
) : Function0<Unit> {
    override fun invoke() {
        manager?.getOtherComponentApi(IBroadcastComponentApi::class.java)
            ?.registerAbsThunderEventListener(
                athListener
            )
    }
}
