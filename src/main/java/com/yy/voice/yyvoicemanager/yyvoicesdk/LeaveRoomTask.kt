/*
 * When invoked, leaves the room via the held manager, passing whether preload is switched on; a
 * null manager does nothing.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import tv.athena.live.base.manager.LiveRoomComponentManager

internal class LeaveRoomTask(
    private val manager: LiveRoomComponentManager?
) : Function0<Unit> {
    override fun invoke() {
        manager?.leave(LiveVideoController.isPreloadSwitchOpen())
    }
}
