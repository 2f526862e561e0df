/*
 * Deferred action that stops the multi-remote preview for the stored sid and remote uid on the
 * watch API; it is the counterpart of StartMultiRemotePreviewAction.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager

class StopMultiRemotePreviewAction(private val mMediaSdkManager: LiveRoomComponentManager?,private val sid:String,
                                    private val remoteUid:String):()->Unit{
    override fun invoke() {
        mMediaSdkManager?.getOtherComponentApi(WatchComponentApi::class.java)?.stopMultiRemotePreview(sid,remoteUid)
    }
}
