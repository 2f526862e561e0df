/*
 * Logs, then applies a prebuilt EffectRender through the video effect service from Axis. Unlike
 * UpdateVideoEffectTask it sets no beauty parameter, and it does nothing without the service.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import com.yy.base.logger.MLog
import tv.athena.core.axis.Axis
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.live.component.videoeffect.render.EffectRender

internal class UseMaskEffectTask(private val effectRender: EffectRender) : Function0<Unit> {
    override fun invoke() {
        if (MLog.isLogLevelBlowInfo()) {
            MLog.info("YYVoiceHandler", "useMaskEffect")
        }
        Axis.getService(IVideoEffectService::class.java)?.consumeEffect(effectRender)
    }
}
