// Stand-in for the live-video SDK's video-effect service: keeps the config, effect and beauty
// value it was handed; an AR gift effect plays on the main thread and then tells its listener.
package tv.athena.live.component.videoeffect

import android.os.Handler
import android.os.Looper
import tv.athena.live.component.videoeffect.render.EffectRender
import tv.athena.live.component.videoeffect.render.VideoEffectConfig

class IVideoEffectService {
    var config: VideoEffectConfig? = null
    var effectRender: EffectRender? = null
    var beauty6Param: Float? = null

    fun init(config: VideoEffectConfig) {
        this.config = config
    }

    fun consumeEffect(effectRender: EffectRender) {
        this.effectRender = effectRender
    }

    fun setFilterBeauty6Param(value: Float) {
        beauty6Param = value
    }

    fun playARGiftEffect(effectFile: String, listener: PlayARGiftEffectListener) {
        Handler(Looper.getMainLooper()).post { listener.onPlayFinished() }
    }
}

interface PlayARGiftEffectListener {
    fun onPlayFinished()
}
