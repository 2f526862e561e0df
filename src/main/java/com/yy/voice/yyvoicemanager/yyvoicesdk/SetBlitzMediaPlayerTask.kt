/*
 * Sets up a player in a view group for a stream line through the watch component, with a
 * statistics record built from room, account, app and device data. It then turns on audio data
 * indication, render PCM callbacks and volume indication for the same view group. All four calls
 * go to one WatchComponentApi instance, and none runs when the manager or API is null.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import android.view.ViewGroup
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.http.CommonHttpHeader
import com.yy.base.env.RuntimeContext
import com.yy.hiyo.voice.base.mediav1.bean.MediaRoomData
import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.api.wath.bean.LineStreamInfo
import tv.athena.live.base.manager.LiveRoomComponentManager
import tv.athena.live.player.AbsMediaPlayerEventHandler
import tv.athena.live.player.bean.PlayerStatisticsInfo

internal class SetBlitzMediaPlayerTask(
    private val manager: LiveRoomComponentManager?,
    private val viewGroup: ViewGroup,
    private val lineStreamInfo: LineStreamInfo,
    private val isAutoSwitchCodeRate: Boolean?,
    private val roomData: MediaRoomData,
    private val curChannel: String,
    private val from: String?,
    private val athMediaPlayerEventHandler: AbsMediaPlayerEventHandler?
) : Function0<Unit> {
    override fun invoke() {
        manager?.getOtherComponentApi(WatchComponentApi::class.java)?.run {
            // The statistics record takes the scene id converted with toInt, the uid and phone
            // type as strings, and an empty string in its seventh slot.
            setBlitzMediaPlayer(
                viewGroup,
                lineStreamInfo,
                isAutoSwitchCodeRate,
                PlayerStatisticsInfo(
                    roomData.sceneId.toInt(),
                    "${AccountUtil.getUid()}",
                    curChannel,
                    CommonHttpHeader.getAppVer(),
                    CommonHttpHeader.getHagoDeviceId(),
                    "${RuntimeContext.sPhoneType}",
                    "",
                    from
                ),
                true,
                athMediaPlayerEventHandler
            )

            // These calls are keyed by viewGroup, so they must use the same container just given
            // to setBlitzMediaPlayer. They run after it.
            enableAudioDataIndication(viewGroup, true)
            enableRenderPcmDataCallBack(viewGroup, true, 8000, 1)
            setAudioVolumeIndication(viewGroup, 500, 16, 16, 3)
        }
    }
}
