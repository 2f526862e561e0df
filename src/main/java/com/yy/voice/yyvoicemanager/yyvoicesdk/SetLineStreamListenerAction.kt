/*
 * Deferred action that hands the stored lambda to the watch API as its line stream info listener;
 * the lambda receives an AudienceLineStreamInfoListener, and nothing happens if the manager or the
 * API is null.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import tv.athena.live.api.wath.AudienceLineStreamInfoListener
import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager

class SetLineStreamListenerAction(private val mMediaSdkManager: LiveRoomComponentManager?,private val listener:(AudienceLineStreamInfoListener)->Unit):()->Unit{
    override fun invoke() {
        mMediaSdkManager?.getOtherComponentApi(WatchComponentApi::class.java)?.setLineStreamInfoListener(listener)
    }
}
