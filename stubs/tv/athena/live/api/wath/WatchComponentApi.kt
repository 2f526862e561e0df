// Stand-in for the live-video SDK's watch component, the CDN side: one player a view, which
// reports to its handler on the main thread as a player does, and the settings it was handed.
package tv.athena.live.api.wath

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import tv.athena.live.api.videoarea.VideoPositionWrapper
import tv.athena.live.api.wath.bean.LineStreamInfo
import tv.athena.live.player.AbsMediaPlayerEventHandler
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.bean.PlayerStatisticsInfo

class WatchComponentApi {
    enum class CdnStopType { NORMAL, CANNEL }

    data class ATHCdnPlayerConfig(val firstValue: Int, val colorTest: Boolean, val directToSurface: Boolean, val lastValue: Int)

    class Player(
        val lineStreamInfo: LineStreamInfo,
        val statisticsInfo: PlayerStatisticsInfo,
        val handler: AbsMediaPlayerEventHandler?
    ) : IAthLiveMediaPlayer {
        var mediaExtraInfoEnabled = false

        override fun enableMediaExtraInfoCallBack(enable: Boolean) {
            mediaExtraInfoEnabled = enable
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var lineStreamInfoListener: ((AudienceLineStreamInfoListener) -> Unit)? = null

    val players = LinkedHashMap<ViewGroup, Player>()
    val stopped = LinkedHashMap<ViewGroup, CdnStopType>()
    val audioIndications = HashMap<ViewGroup, Boolean>()
    val pcmCallbacks = HashMap<ViewGroup, Boolean>()
    val volumeIndicationIntervals = HashMap<ViewGroup, Int>()
    val remotePreviews = LinkedHashMap<String, Int>()
    val mics = ArrayList<Any>()
    var playerConfig: ATHCdnPlayerConfig? = null
    var layout: List<VideoPositionWrapper>? = null
    var videoViewAmount = 0
    var sceneId = 0L
    var preloadStream: LineStreamInfo? = null

    /**
     * Starts a player in the view. Its first frame comes on the main thread with the line's size,
     * unless the line carries no video or the player was stopped or replaced first.
     */
    fun setBlitzMediaPlayer(
        viewGroup: ViewGroup,
        lineStreamInfo: LineStreamInfo,
        isAutoSwitchCodeRate: Boolean?,
        statisticsInfo: PlayerStatisticsInfo,
        enableStatistics: Boolean,
        handler: AbsMediaPlayerEventHandler?
    ) {
        val player = Player(lineStreamInfo, statisticsInfo, handler)
        players[viewGroup] = player
        stopped.remove(viewGroup)
        lineStreamInfoListener?.invoke(AudienceLineStreamInfoListener(lineStreamInfo))
        val startedAt = SystemClock.elapsedRealtime()
        mainHandler.post {
            if (players[viewGroup] === player && lineStreamInfo.width > 0 && lineStreamInfo.height > 0) {
                handler?.onVideoPlay(player, lineStreamInfo.width, lineStreamInfo.height, (SystemClock.elapsedRealtime() - startedAt).toInt())
            }
        }
    }

    fun stopBlitzMediaPlayer(viewGroup: ViewGroup, type: CdnStopType) {
        if (players.remove(viewGroup) != null) {
            stopped[viewGroup] = type
        }
    }

    fun enableAudioDataIndication(viewGroup: ViewGroup, enable: Boolean) {
        audioIndications[viewGroup] = enable
    }

    fun enableRenderPcmDataCallBack(viewGroup: ViewGroup, enable: Boolean, sampleRate: Int, channel: Int) {
        pcmCallbacks[viewGroup] = enable
    }

    fun setAudioVolumeIndication(viewGroup: ViewGroup, interval: Int, moreThanThd: Int, lessThanThd: Int, smooth: Int) {
        volumeIndicationIntervals[viewGroup] = interval
    }

    fun updateATHCdnPlayerConfig(config: ATHCdnPlayerConfig) {
        playerConfig = config
    }

    fun updateMultiVideoViewLayoutParam(positions: List<VideoPositionWrapper>?, bgPosition: VideoPositionWrapper?, bgBitmap: Bitmap?, container: ViewGroup?) {
        layout = positions
    }

    fun setMultiVideoViewAmount(amount: Int) {
        videoViewAmount = amount
    }

    fun setBlitzSceneId(id: Long) {
        sceneId = id
    }

    fun startMultiRemotePreview(sid: String, remoteUid: String, renderMode: Int) {
        remotePreviews["$sid/$remoteUid"] = renderMode
    }

    fun stopMultiRemotePreview(sid: String, remoteUid: String) {
        remotePreviews.remove("$sid/$remoteUid")
    }

    fun startPreload(lineStreamInfo: LineStreamInfo) {
        preloadStream = lineStreamInfo
        lineStreamInfoListener?.invoke(AudienceLineStreamInfoListener(lineStreamInfo))
    }

    fun stopPreload() {
        preloadStream = null
    }

    fun setLineStreamInfoListener(listener: (AudienceLineStreamInfoListener) -> Unit) {
        lineStreamInfoListener = listener
    }

    /** PLAYING while a player runs, END once the last has stopped, IDLE before any. */
    fun getAudienceCDNStatus(): AudienceCDNStatus = when {
        players.isNotEmpty() -> AudienceCDNStatus.PLAYING
        stopped.isNotEmpty() -> AudienceCDNStatus.END
        else -> AudienceCDNStatus.IDLE
    }

    fun getMicInfos(): List<*>? = mics
}
