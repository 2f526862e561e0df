/*
 * Deferred action that calls the watch API's stopPreload, doing nothing when the manager or the
 * API is null.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager

class StopPreloadAction(private val mMediaSdkManager: LiveRoomComponentManager?):()->Unit{
    override fun invoke() {
        mMediaSdkManager?.getOtherComponentApi(WatchComponentApi::class.java)?.stopPreload()
    }
}
