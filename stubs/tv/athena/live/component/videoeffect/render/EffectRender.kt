// Stand-ins for the live-video SDK's video-effect render settings and effect config.
package tv.athena.live.component.videoeffect.render

data class EffectRender(
    val beauty5EffectPath: String?,
    val thinFaceParam: Float,
    val lookUpTable: String?,
    val lookUpTableParam: Float,
    val sticker: String?
) {
    class Builder {
        private var beauty5EffectPath: String? = null
        private var thinFaceParam = 0f
        private var lookUpTable: String? = null
        private var lookUpTableParam = 0f
        private var sticker: String? = null

        fun setBeauty5EffectPath(path: String?) = apply { beauty5EffectPath = path }
        fun setThinFaceParam(value: Float) = apply { thinFaceParam = value }
        fun setLookUpTable(path: String?) = apply { lookUpTable = path }
        fun setLookUpTableParam(value: Float) = apply { lookUpTableParam = value }
        fun setSticker(dirPath: String?) = apply { sticker = dirPath }
        fun build() = EffectRender(beauty5EffectPath, thinFaceParam, lookUpTable, lookUpTableParam, sticker)
    }
}

class VideoEffectConfig
