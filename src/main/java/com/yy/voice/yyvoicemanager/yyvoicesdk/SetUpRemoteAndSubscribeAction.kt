/*
 * Prepares watching one remote user and may subscribe to them: it runs the stop-streams function
 * for the uid, then binds the uid to the view with the remote-play function, and adds a channel
 * subscription only when both return true and subscribe is set.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import android.view.View
import com.yy.appbase.callback.ICommonCallback
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager

class SetUpRemoteAndSubscribeAction(private val mMediaSdkManager: LiveRoomComponentManager?,
                                    private val setUpRemoteVideoScheme:StopRemoteStreamsFunction,
                                    private val remoteUid:Long,
                                    private val setUpRemotePlay: SetUpRemotePlayFunction,
                                    private val view:View,
                                    private val subscribe:Boolean,private val channel:String,private val callback: ICommonCallback<Boolean>):()->Unit{
    override fun invoke() {
        val mediaManager = mMediaSdkManager?.getOtherComponentApi(IBroadcastComponentApi::class.java)
        // Without a broadcast API none of the steps run and the callback is not called.
        if (mediaManager != null) {
            // The && short-circuits, so remote play is not set up when the first step returns
            // false; a false from either step reports code -1 to the callback.
            if (setUpRemoteVideoScheme.invoke(remoteUid) && setUpRemotePlay.invoke(view,remoteUid)) {
                //启动watch
                if (subscribe) {
                    mediaManager.addSubscribe(channel, remoteUid.toString())
                }
            } else {
                callback.onFail(-1,"watch error, see log above!!!")
            }
        }
    }
}
