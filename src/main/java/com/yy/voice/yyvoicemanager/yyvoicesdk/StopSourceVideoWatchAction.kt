/*
 * Deferred action that logs the uid and then stops that remote user's video stream through the
 * broadcast API with true, leaving their audio and subscription untouched.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import com.yy.base.logger.MLog
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager

class StopSourceVideoWatchAction(private val uid:Long?,private val mMediaSdkManager: LiveRoomComponentManager?):()->Unit{
    override fun invoke() {
        if (MLog.isLogLevelBlowInfo()) MLog.info("TAG","stopSourceVideoWatchLive uid:$uid")
        val mediaManager = mMediaSdkManager?.getOtherComponentApi(IBroadcastComponentApi::class.java)
        mediaManager?.apply {
            stopRemoteVideoStream(uid.toString(), true)
        }
    }
}
