/*
 * Starts an AR gift effect from a file path through the IVideoEffectService found via Axis. It
 * turns the service's play-finished event into a call on the optional callback.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import com.yy.appbase.callback.ICommonCallback
import tv.athena.core.axis.Axis
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.live.component.videoeffect.PlayARGiftEffectListener

/**
 * ar特效礼物
 */
internal class PlayArGiftEffectTask(
    private val effectFile: String,
    private val listener: ICommonCallback<String>?
) : Function0<Unit> {
    override fun invoke() {
        Axis.getService(IVideoEffectService::class.java)?.playARGiftEffect(
            effectFile,
            object : PlayARGiftEffectListener {
                // The callback gets no value; without a service it is never called.
                override fun onPlayFinished() {
                    listener?.call()
                }
            })
    }
}
