/*
 * Resets remote streams for one uid and reports success: it calls
 * stopAllRemoteVideoStreams(false), then stopRemoteVideoStream and stopRemoteAudioStream for the
 * uid with false, and returns true only when both per-uid calls return 0.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import com.yy.base.logger.MLog
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager

class StopRemoteStreamsFunction(private val mMediaSdkManager: LiveRoomComponentManager?) :(Long)->Boolean{
    override fun invoke(uid: Long): Boolean {
        val mediaManager = mMediaSdkManager?.getOtherComponentApi(IBroadcastComponentApi::class.java)
        if (mediaManager != null) {
            // This call's return value is not checked, so it never affects the result.
            mediaManager.stopAllRemoteVideoStreams(false)

            val stopRemoteVideoStream = mediaManager.stopRemoteVideoStream(uid.toString(), false)
            val stopRemoteAudioStream = mediaManager.stopRemoteAudioStream(uid.toString(), false)
            // succeeds only when both calls return 0
            val result = stopRemoteVideoStream == 0 && stopRemoteAudioStream == 0

            if (MLog.isLogLevelBlowInfo())
                MLog.info("TAG","setUpRemoteVideoScheme stopRemoteVideoStream;" + stopRemoteVideoStream
                        + ", stopRemoteAudioStream:" + stopRemoteAudioStream)
            return result
        }
        // A missing manager or broadcast API yields false.
        return false
    }
}
