/*
 * Binds a remote user's video to a view and reports whether the broadcast API accepted it: only a
 * ThunderPlayerView qualifies, and it is made visible, wrapped in a canvas keyed by the uid
 * string, set as the remote canvas and given scale mode 2.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import android.view.View
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.video.ThunderPlayerView
import com.yy.appbase.extensions.setVisibleRight
import com.yy.base.logger.MLog
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager

class SetUpRemotePlayFunction(private val mMediaSdkManager: LiveRoomComponentManager?):(View,Long)->Boolean{
    override fun invoke(view: View, uid: Long): Boolean {
        // Any other view type returns false with no changes; a missing broadcast API also returns
        // false, but only after the view has been made visible.
        if (view is ThunderPlayerView) {
            view.setVisibleRight()
            val videoCanvas = ThunderVideoCanvas(view, 0, uid.toString())
            val mediaManager = mMediaSdkManager?.getOtherComponentApi(IBroadcastComponentApi::class.java)
            if (mediaManager != null) {
                val remoteVideoCanvas = mediaManager.setRemoteVideoCanvas(videoCanvas)
                val remoteCanvasScaleMode = mediaManager.setRemoteCanvasScaleMode(
                    uid.toString(),
                    2
                )
                // succeeds only when both calls return 0
                val result = remoteVideoCanvas == 0 && remoteCanvasScaleMode == 0
                if (MLog.isLogLevelBlowInfo()) MLog.info("TAG","setUpRemotePlay remoteVideoCanvas:"+remoteVideoCanvas+", remoteCanvasScaleMode:"+remoteCanvasScaleMode)
                // For example, a canvas result of 0 with a scale-mode result of -1 returns false.
                return result
            }
        }
        return false
    }
}
