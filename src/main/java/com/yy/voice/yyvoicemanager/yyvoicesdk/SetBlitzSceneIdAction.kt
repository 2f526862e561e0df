/*
 * Deferred action that passes the stored scene id to the watch API's setBlitzSceneId, doing
 * nothing when the manager or the API is null.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager

class SetBlitzSceneIdAction(private val mMediaSdkManager: LiveRoomComponentManager?,private val id:Long):()->Unit{
    override fun invoke() {
        mMediaSdkManager?.getOtherComponentApi(WatchComponentApi::class.java)?.setBlitzSceneId(id)
    }

}
