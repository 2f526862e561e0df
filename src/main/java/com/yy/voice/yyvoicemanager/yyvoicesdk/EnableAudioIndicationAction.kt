/*
 * Applies one enable flag to two audio features when invoked: the watch API's audio data
 * indication for the given view group, and the broadcast API's audio play spectrum.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import android.view.ViewGroup
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager

class EnableAudioIndicationAction(private val viewGroup:ViewGroup?,private val mMediaSdkManager: LiveRoomComponentManager?
                                  ,private val enable:Boolean):()->Unit{
    override fun invoke() {
        viewGroup?.let {
            mMediaSdkManager?.getOtherComponentApi(WatchComponentApi::class.java)
                ?.enableAudioDataIndication(viewGroup,enable)
        }

        // Runs even when the view group is null, so the spectrum still follows the flag on its
        // own.
        mMediaSdkManager?.getOtherComponentApi(IBroadcastComponentApi::class.java)
            ?.enableAudioPlaySpectrum(enable)
    }
}
