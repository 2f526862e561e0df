/*
 * Stops watching one remote user: after logging, it stops their video stream and then their audio
 * stream through the broadcast API with true, and removes the channel subscription for the uid
 * only when unsubscribe is set.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import com.yy.base.logger.MLog
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager

class StopSourceWatchAction(private val uid:Long,private val channel:String,private val unsubscribe:Boolean,private val mMediaSdkManager: LiveRoomComponentManager?):()->Unit{
    override fun invoke() {
        if (MLog.isLogLevelBlowInfo()) MLog.info("TAG","stopSourceWatchLive uid:$uid channel:$channel unsubscribe:$unsubscribe")
        val mediaManager = mMediaSdkManager?.getOtherComponentApi(IBroadcastComponentApi::class.java)
        // Without a broadcast API only the log line runs.
        if (mediaManager != null) {
            mediaManager.stopRemoteVideoStream(uid.toString(), true)
            mediaManager.stopRemoteAudioStream(uid.toString(), true)
            if (unsubscribe) mediaManager.removeSubscribe(channel, uid.toString())
        }
    }
}
