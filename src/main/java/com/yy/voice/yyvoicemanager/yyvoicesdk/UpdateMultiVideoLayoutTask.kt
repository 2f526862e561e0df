/*
 * Passes video positions, a background position and bitmap, and a container to the watch
 * component's multi-video layout update. Every argument may be null and is forwarded unchanged,
 * and nothing happens when the manager or watch API is null.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import android.graphics.Bitmap
import android.view.ViewGroup
import tv.athena.live.api.videoarea.VideoPositionWrapper
import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager
import java.util.ArrayList

internal class UpdateMultiVideoLayoutTask(
    private val manager: LiveRoomComponentManager?,
    private val videoPositionWrappers: ArrayList<VideoPositionWrapper>?,
    private val bgPositionWrapper: VideoPositionWrapper?,
    private val bgBitmap: Bitmap?,
    private val viewContainer: ViewGroup?
) : Function0<Unit> {

    override fun invoke() {
        manager?.getOtherComponentApi(WatchComponentApi::class.java)
            ?.updateMultiVideoViewLayoutParam(
                videoPositionWrappers,
                bgPositionWrapper,
                bgBitmap,
                viewContainer
            )
    }
}
