// Stand-in for the live-video SDK's CDN player.
package tv.athena.live.player

/**
 * Declares a single switch for media-extra-info callbacks.
 */
interface IAthLiveMediaPlayer {
    fun enableMediaExtraInfoCallBack(enable: Boolean)
}
