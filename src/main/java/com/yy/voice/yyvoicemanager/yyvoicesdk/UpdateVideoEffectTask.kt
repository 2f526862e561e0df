/*
 * Builds an EffectRender from a VideoEffect's beauty, thin-face, lookup-table and sticker
 * settings, hands it to the video effect service, and then logs the effect.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import com.yy.base.featurelog.FeatureLog
import com.yy.hiyo.voice.base.bean.VideoEffect
import tv.athena.core.axis.Axis
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.live.component.videoeffect.render.EffectRender

internal class UpdateVideoEffectTask(
    private val effect: VideoEffect
) : Function0<Unit> {

    override fun invoke() {
        val effectRender = EffectRender.Builder()
            .setBeauty5EffectPath(effect.beauty5EffectPath)
            .setThinFaceParam(effect.thinFaceParam)
            .setLookUpTable(effect.lookupTablePath)
            .setLookUpTableParam(effect.filterLookup)
            .setSticker(effect.stickerDirPath)
            .build()

        Axis.getService(IVideoEffectService::class.java)?.consumeEffect(effectRender)

        // A beautyParam of exactly -1f skips this call; any other value, such as 0.5f, is set
        // after consumeEffect. Without the service, both calls do nothing.
        if (effect.beautyParam != -1f) {
            Axis.getService(IVideoEffectService::class.java)?.setFilterBeauty6Param(effect.beautyParam)
        }

        if (FeatureLog.isLogLevelBlowInfo()) {
            FeatureLog.i("YYVoiceHandler", "updateVideoEffect $effect")
        }
    }
}
