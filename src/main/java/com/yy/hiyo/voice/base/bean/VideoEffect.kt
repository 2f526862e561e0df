/*
 * Effect inputs: resource paths and float strengths, all with defaults, so callers set only some
 * of them.
 */
package com.yy.hiyo.voice.base.bean

data class VideoEffect(
    val beauty5EffectPath: String? = null,
    val thinFaceParam: Float = 0f,
    val lookupTablePath: String? = null,
    val filterLookup: Float = 0f,
    val stickerDirPath: String? = null,
    /** -1f when unset. */
    val beautyParam: Float = -1f
)
