/*
 * Deferred action that forwards the stored view count to the watch API's setMultiVideoViewAmount,
 * skipping it when the manager or the API is null.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager

class SetMultiVideoViewAmountAction(private val mMediaSdkManager: LiveRoomComponentManager?,private val amount:Int):()->Unit{
    override fun invoke() {
        mMediaSdkManager?.getOtherComponentApi(WatchComponentApi::class.java)?.setMultiVideoViewAmount(amount)
    }
}
