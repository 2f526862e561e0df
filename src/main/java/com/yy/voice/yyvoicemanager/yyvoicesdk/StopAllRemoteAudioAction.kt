/*
 * Deferred action that calls the broadcast API's stopAllRemoteAudioStreams with true; if the
 * manager or the API is null, nothing happens.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager

class StopAllRemoteAudioAction(private val mMediaSdkManager: LiveRoomComponentManager?):()->Unit{
    override fun invoke() {
        mMediaSdkManager?.getOtherComponentApi(IBroadcastComponentApi::class.java)?.stopAllRemoteAudioStreams(true)
    }
}
