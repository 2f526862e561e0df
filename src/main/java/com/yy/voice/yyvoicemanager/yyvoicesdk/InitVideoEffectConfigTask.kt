/*
 * When invoked, logs at info level and then passes the stored VideoEffectConfig to the
 * IVideoEffectService found through Axis; with no service, only the log runs.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import com.yy.base.logger.MLog
import tv.athena.core.axis.Axis
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.live.component.videoeffect.render.VideoEffectConfig

internal class InitVideoEffectConfigTask(
    private val config: VideoEffectConfig
) : Function0<Unit> {

    override fun invoke() {
        if (MLog.isLogLevelBlowInfo()) {
            MLog.info("YYVoiceHandler", "initVideoEffectConfig")
        }
        Axis.getService(IVideoEffectService::class.java)?.init(config)
    }
}
