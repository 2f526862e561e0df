/*
 * Applies a video encoder configuration, built from a fixed first argument of 3 and the given
 * level, to the broadcast component API. Nothing is applied when the manager or API is null.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.base.manager.LiveRoomComponentManager

internal class SetVideoEncoderConfigTask(
    private val manager: LiveRoomComponentManager?,
    private val level: Int
) : Function0<Unit> {
    override fun invoke() {
        manager?.getOtherComponentApi(IBroadcastComponentApi::class.java)?.run {
            setVideoEncoderConfig(
                ThunderVideoEncoderConfiguration(
                    3,
                    level
                )
            )
        }
    }
}
