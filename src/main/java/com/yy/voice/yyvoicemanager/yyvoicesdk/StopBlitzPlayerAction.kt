/*
 * Deferred action that stops the blitz media player attached to a view group, choosing the stop
 * type from the request's From value; a null view group skips it.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import android.view.ViewGroup
import com.yy.hiyo.voice.base.mediav1.bean.From
import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager

class StopBlitzPlayerAction(private val viewGroup:ViewGroup?,private val mMediaSdkManager: LiveRoomComponentManager?
                            ,private val from:From):()->Unit{
    override fun invoke() {
        viewGroup?.let {
            // SWIPE_LIST_PREVIEW maps to CdnStopType.CANNEL, and every other From value maps to
            // NORMAL.
            mMediaSdkManager?.getOtherComponentApi(WatchComponentApi::class.java)?.stopBlitzMediaPlayer(viewGroup, if (from!=From.SWIPE_LIST_PREVIEW)WatchComponentApi.CdnStopType.NORMAL else WatchComponentApi.CdnStopType.CANNEL)
        }
    }
}
