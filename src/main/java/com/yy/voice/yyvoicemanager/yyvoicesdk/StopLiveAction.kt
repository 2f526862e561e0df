/*
 * Stops the local live publish through the broadcast API in a fixed order: the local video stream,
 * then the preview, then, when LiveVideoController reports the buffer enabled, it turns
 * enableVideoPublishBufferProcess off through a JSON parameter string.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import com.yy.base.logger.MLog
import com.yy.base.utils.json.JsonParser
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager

class StopLiveAction(private val mMediaSdkManager: LiveRoomComponentManager?):()->Unit{
    override fun invoke() {
        if (MLog.isLogLevelBlowInfo()) MLog.info("ZTAnchorLive","stopLive")
        val mediaManager = mMediaSdkManager?.getOtherComponentApi(IBroadcastComponentApi::class.java)
        mediaManager?.apply {
            stopLocalVideoStream(true)
            stopVideoPreview()
            // turn the publish buffer off again when it is in use
            if (LiveVideoController.isBufferEnabled()) {
                // Builds a single-key object, {"enableVideoPublishBufferProcess":false}, and
                // passes it to setParameters as text.
                val json = JsonParser.obtainJSONObject().put(
                    "enableVideoPublishBufferProcess",
                    false
                ).toString()
                this.setParameters(json)
            }
        }
    }
}
