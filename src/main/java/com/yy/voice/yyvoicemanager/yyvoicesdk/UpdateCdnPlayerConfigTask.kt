/*
 * Picks one of three CDN player configurations by experiment checks and pushes it to the watch
 * component. The direct-to-surface check comes first and wins over the render-mode test, and the
 * old scheme is used only when both fail. All three share the first argument, taken from the media
 * state watcher, and the trailing 0. They differ only in the two booleans, and a null manager or
 * watch API sends nothing.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import com.yy.appbase.abtest.newab.NAB
import com.yy.appbase.abtest.newab.NewABDefine
import com.yy.base.logger.MLog
import com.yy.hiyo.voice.base.channelvoice.CdnPlayerABManager
import com.yy.voice.mediav1impl.watcher.MediaStateWatcher
import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.api.wath.WatchComponentApi.ATHCdnPlayerConfig
import tv.athena.live.base.manager.LiveRoomComponentManager

internal class UpdateCdnPlayerConfigTask(
    private val manager: LiveRoomComponentManager?,
    private val config: MediaStateWatcher?
) : Function0<Unit> {
    override fun invoke() {
        if (CdnPlayerABManager.shouldRenderDirectToSurface()) {
            if (MLog.isLogLevelBlowInfo()) {
                MLog.info("YYVoiceHandler", "cdn video player params directRenderToSurface")
            }
            // First argument is 0 only when the watcher exists and isEnabled is true, else 1000.
            // For example, an enabled watcher yields (0, false, true, 0), and a null or disabled
            // one yields (1000, false, true, 0).
            manager?.getOtherComponentApi(WatchComponentApi::class.java)
                ?.updateATHCdnPlayerConfig(
                    ATHCdnPlayerConfig(
                        if (config?.isEnabled == true) 0 else 1000,
                        false,
                        true,
                        0
                    )
                )
        } else if (NewABDefine.VOD_RENDER_MODE_2.test == NAB.B) {
            // Reached when the VOD_RENDER_MODE_2 test reports NAB.B; here the booleans are true,
            // false.
            if (MLog.isLogLevelBlowInfo()) {
                MLog.info("YYVoiceHandler", "cdn video player params 测试色偏")
            }
            manager?.getOtherComponentApi(WatchComponentApi::class.java)
                ?.updateATHCdnPlayerConfig(
                    ATHCdnPlayerConfig(
                        if (config?.isEnabled == true) 0 else 1000,
                        true,
                        false,
                        0
                    )
                )
        } else {
            // Fallback when neither check passes: both booleans false.
            if (MLog.isLogLevelBlowInfo()) {
                MLog.info("YYVoiceHandler", "cdn video player params 旧方案")
            }
            manager?.getOtherComponentApi(WatchComponentApi::class.java)
                ?.updateATHCdnPlayerConfig(
                    ATHCdnPlayerConfig(
                        if (config?.isEnabled == true) 0 else 1000,
                        false,
                        false,
                        0
                    )
                )
        }
    }
}
