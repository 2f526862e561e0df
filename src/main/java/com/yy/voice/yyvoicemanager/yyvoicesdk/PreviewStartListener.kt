/*
 * One-shot thunder event listener that tells the camera preview callback when preview starts, then
 * removes itself from the broadcast component.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import com.yy.hiyo.voice.base.channelvoice.ICameraPreviewCallback
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener

class PreviewStartListener(
    private val callback: ICameraPreviewCallback,
    private val manager: LiveRoomComponentManager?
) : AbscThunderEventListener() {
    override fun onStartPreview() {
        super.onStartPreview()
        callback.startPreview()
        // Unregistering after the callback limits it to one firing per registration; a null
        // manager or API skips the removal.
        manager?.getOtherComponentApi(IBroadcastComponentApi::class.java)
            ?.unRegisterAbsThunderEventListener(
                this
            )
    }
}
