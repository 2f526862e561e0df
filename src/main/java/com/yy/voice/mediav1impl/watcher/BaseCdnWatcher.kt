/*
 * Base for one CDN watch. It holds the channel, the room manager and the shared StateContainer,
 * along with the current WatchState, optional listeners, preload fields and first-frame timing.
 * initAndWatch stamps the start time and remembers the stream. onWatchStateChanged stamps the end
 * time and passes the state to the RoomContact. Subclasses must supply stopWatchLive and may
 * override the open steps.
 */
package com.yy.voice.mediav1impl.watcher

import android.view.ViewGroup
import com.yy.hiyo.voice.base.mediav1.bean.StateContainer
import com.yy.hiyo.voice.base.mediav1.bean.StreamInfo
import com.yy.hiyo.voice.base.mediav1.bean.WatchState
import com.yy.hiyo.voice.base.mediav1.protocal.WatchFail
import com.yy.voice.mediav1impl.room.RoomContact
import com.yy.voice.yyvoicemanager.yyvoicesdk.MediaSdkCallback
import tv.athena.live.base.manager.LiveRoomComponentManager

/**
 * The state of one watched CDN stream in a room, and the listeners that the app sets on it.
 */
abstract class BaseCdnWatcher(
    cid: String,
    manager: LiveRoomComponentManager,
    state: StateContainer,
    private val contact: RoomContact
) {
    val channelId: String = cid
    val roomManager: LiveRoomComponentManager = manager
    val stateContainer: StateContainer = state
    val mWatchState = WatchState()

    var mMediaSdkCallback: MediaSdkCallback? = null
    var mVideoPlayListener: VideoPlayListener? = null
    var videoSizeChangeListener: VideoSizeChangeListener? = null
    var watchFailCallback: WatchFailCallback? = null

    var preloadView: ViewGroup? = null
    var preloadEnabled = false
    var preloadStream: StreamInfo? = null

    var isWatchingStarted = false
    /**
     * endTimeMillis stays 0 until a first frame arrives; for example, a start at 1000 and a first
     * frame at 1350 give 350 ms.
     */
    var startTimeMillis = 0L
    var endTimeMillis = 0L
    var isReplay = false
    var streamStat: StreamInfo? = null

    /**
     * Both parts are needed: enabled without a view, or a view while disabled, both give false.
     */
    fun isPreloaded(): Boolean = preloadEnabled && preloadView != null

    /**
     * Replaces any earlier callback; passing null unbinds it.
     */
    open fun bindSdk(callback: MediaSdkCallback?) {
        mMediaSdkCallback = callback
    }

    /**
     * An override that skips super leaves the timing fields holding the previous watch's values.
     */
    open fun initAndWatch(vg: ViewGroup, stream: StreamInfo, config: MediaStateWatcher?) {
        isWatchingStarted = true
        startTimeMillis = System.currentTimeMillis()
        endTimeMillis = 0L
        streamStat = stream
    }

    open fun preLoad(stream: StreamInfo, preView: ViewGroup?) {
    }

    abstract fun stopWatchLive()

    open fun release() {
    }

    /**
     * Called at the first frame: ends the time to the first frame and tells the room.
     */
    fun onWatchStateChanged(state: WatchState) {
        // Stamped before the room is told, so the room sees the final time.
        endTimeMillis = System.currentTimeMillis()
        contact.onWatchStateChanged(channelId, state)
    }

    fun interface VideoPlayListener {
        fun onVideoPlay(stream: StreamInfo)
    }

    fun interface VideoSizeChangeListener {
        fun onVideoSizeChangeListener(uid: Long, width: Int, height: Int, rotation: Int)
    }

    fun interface WatchFailCallback {
        fun onWatchFailCallback(watchState: WatchState, fail: WatchFail, message: String)
    }
}
