// Stand-in for the live-video SDK's handler of CDN player events.
package tv.athena.live.player

import java.nio.ByteBuffer
import java.util.ArrayList
import tv.athena.live.player.bean.ProxyAudioVolumeInfo

abstract class AbsMediaPlayerEventHandler {
    open fun onVideoPlay(player: IAthLiveMediaPlayer?, width: Int, height: Int, elapsed: Int) {}
    open fun onVideoSizeChanged(player: IAthLiveMediaPlayer?, width: Int, height: Int) {}
    open fun onPlayerError(player: IAthLiveMediaPlayer?, what: Int, extra: Int) {}
    open fun onPlayStatus(player: IAthLiveMediaPlayer?, status: Int, reason: Int) {}
    open fun onAudioPlayData(player: IAthLiveMediaPlayer?, data: ByteArray?, cpt: Long, pts: Long, duration: Long) {}
    open fun onPlayVolumeIndication(player: IAthLiveMediaPlayer?, speakers: ArrayList<out ProxyAudioVolumeInfo?>?, totalVolume: Int) {}
    open fun onAudioPlaySpectrumData(player: IAthLiveMediaPlayer?, data: ByteArray?) {}
    open fun onAudioRenderPcmData(player: IAthLiveMediaPlayer?, data: ByteArray?, dataSize: Int, duration: Long, sampleRate: Int, channel: Int) {}
    open fun onRecvMediaExtraInfo(player: IAthLiveMediaPlayer?, uid: String?, data: ByteBuffer?, dataLen: Int) {}
}
