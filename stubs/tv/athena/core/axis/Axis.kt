// Stand-in for the live-video SDK's service locator, which answers its video-effect service.
package tv.athena.core.axis

import tv.athena.live.component.videoeffect.IVideoEffectService

object Axis {
    private val videoEffectService = IVideoEffectService()

    fun <T> getService(clazz: Class<T>): T? =
        if (clazz == IVideoEffectService::class.java) clazz.cast(videoEffectService) else null
}
