/*
 * Deferred action that starts a multi-remote preview on the watch API for the stored sid, remote
 * uid and render mode, doing nothing when the manager or the API is null.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager

class StartMultiRemotePreviewAction(private val mMediaSdkManager: LiveRoomComponentManager?,private val sid:String,
                                    private val remoteUid:String,private val renderMode:Int):()->Unit{
    override fun invoke() {
        mMediaSdkManager?.getOtherComponentApi(WatchComponentApi::class.java)?.startMultiRemotePreview(sid,remoteUid,renderMode)
    }
}
