/*
 * Maps an AB test's group to a render choice; any group other than B, including no group, gives
 * false.
 */
package com.yy.hiyo.voice.base.channelvoice

import com.yy.appbase.abtest.newab.NAB
import com.yy.appbase.abtest.newab.NewABDefine

object CdnPlayerABManager {

    /**
     * The B group of the direct-render test renders the CDN player straight to its surface.
     */
    fun shouldRenderDirectToSurface(): Boolean = NewABDefine.CDN_RENDER_DIRECT_SURFACE.test == NAB.B
}
