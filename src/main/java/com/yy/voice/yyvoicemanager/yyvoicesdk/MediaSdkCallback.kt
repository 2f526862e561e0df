/*
 * Receives a player's events: first frame, size, readiness, play status, audio data and spectrum,
 * volume, and extra media info. The tests implement only the few they check.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import java.nio.ByteBuffer
import java.util.ArrayList
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.bean.ProxyAudioVolumeInfo

/**
 * The app's callback for player events; each event is optional.
 */
interface MediaSdkCallback {
    fun onVideoPlay(uid: Long, width: Int, height: Int, elapsed: Int, isCdn: Boolean) {}
    fun onVideoSizeChanged(uid: Long, width: Int, height: Int, rotation: Int) {}
    fun onStreamReady(uid: Long, isCdn: Boolean) {}
    /**
     * status and reason are passed on as the raw ints received.
     */
    fun onPlayStatus(status: Int, reason: Int) {}
    fun onAudioPlayData(data: ByteArray?, cpt: Long, pts: Long, uid: Long, duration: Long) {}
    fun onPlayVolumeIndication(player: IAthLiveMediaPlayer?, speakers: ArrayList<out ProxyAudioVolumeInfo?>?, totalVolume: Int) {}
    fun onAudioPlaySpectrumData(data: ByteArray?) {}
    fun onAudioRenderPcmData(data: ByteArray?, dataSize: Int, duration: Long, sampleRate: Int, channel: Int) {}
    /**
     * uid arrives as a String here, unlike the Long uid of the other events.
     */
    fun onRecvMediaExtraInfo(uid: String?, data: ByteBuffer?, dataLen: Int) {}
}
