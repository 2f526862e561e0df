/*
 * Plays a room's CDN video stream through LiveVideoController and passes the player's events on to
 * the bound MediaSdkCallback and listeners, keeping progress in the shared mWatchState.
 * initAndWatch first initialises the video play SDK. It then runs startWatchLive on the main
 * thread, which places the watching view, starts the CDN player and arms an 8-second timeout. That
 * timeout reports a watch failure unless first video play, status 1, a player error, a stop or a
 * release cancels it first. preLoad records a preload view and stream and goes through the same
 * path, so a later watch moves that view under the new container instead of using the container
 * directly.
 */
package com.yy.voice.mediav1impl.watcher

import android.view.View
import android.view.ViewGroup
import com.yy.appbase.extensions.onUi
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.hiyo.videorecord.IVideoPlayService
import com.yy.hiyo.videorecord.VideoSdkSoInitCallback
import com.yy.hiyo.voice.base.mediav1.bean.CdnStreamInfo
import com.yy.hiyo.voice.base.mediav1.bean.From
import com.yy.hiyo.voice.base.mediav1.bean.State
import com.yy.hiyo.voice.base.mediav1.bean.StateContainer
import com.yy.hiyo.voice.base.mediav1.bean.StreamInfo
import com.yy.hiyo.voice.base.mediav1.protocal.WatchFail
import com.yy.voice.mediav1impl.room.RoomContact
import com.yy.voice.yyvoicemanager.CameraFeatureFlags
import com.yy.voice.yyvoicemanager.ThreadUtils
import com.yy.voice.yyvoicemanager.yyvoicesdk.CdnSdk
import com.yy.voice.yyvoicemanager.yyvoicesdk.CdnSdkImpl
import com.yy.voice.yyvoicemanager.yyvoicesdk.LiveVideoController
import com.yy.voice.yyvoicemanager.yyvoicesdk.MediaSdkCallback
import com.yy.yylite.commonbase.hiido.HiidoStatis
import java.nio.ByteBuffer
import java.util.ArrayList
import tv.athena.live.api.wath.bean.LineStreamInfo
import tv.athena.live.base.manager.LiveRoomComponentManager
import tv.athena.live.player.AbsMediaPlayerEventHandler
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.bean.ProxyAudioVolumeInfo

class SimpleCdnWatcher(
    cid: String,
    manager: LiveRoomComponentManager,
    state: StateContainer,
    contact: RoomContact
) : BaseCdnWatcher(cid, manager, state, contact) {
    /**
     * The cid is part of the tag so that log lines from several watchers can be told apart.
     */
    private val TAG = "SimpleCdnWatcher_$cid"
    /**
     * This watcher owns its own CdnSdk. bindSdk gives it the same callback as the base class, and
     * player errors and status 3 or 4 are relayed to it through notifyPlayStatus.
     */
    private val sdk: CdnSdk = CdnSdkImpl()
    override fun bindSdk(callback: MediaSdkCallback?) {
        super.bindSdk(callback)
        sdk.bindSdk(callback)
    }

    override fun initAndWatch(vg: ViewGroup, stream: StreamInfo, config: MediaStateWatcher?) {
        super.initAndWatch(vg, stream, config)
        // startWatchLive runs only once the video play SDK reports that init is complete. It is
        // posted to the main thread whether isSuccess is true or false.
        val videoPlayService = ServiceManagerProxy.getService(
            IVideoPlayService::class.java
        )
        (videoPlayService as IVideoPlayService).initVideoPlaySdk(object : VideoSdkSoInitCallback {
            override fun initComplete(isSuccess: Boolean) {
                ThreadUtils.runOnMain {
                    startWatchLive(vg, stream, config)
                }
            }
        })
    }

    /**
     * Places the view, then starts CDN playback unless the stream is invalid or already being
     * watched. Results arrive later through the event handler passed to startCdnPlay.
     */
    fun startWatchLive(vg: ViewGroup, stream: StreamInfo, config: MediaStateWatcher?) {
        val isValid: Boolean = isValidCdnStream(stream)
        val isPre = isPreloaded()
        if (MLog.isLogLevelBlowInfo()) {
            MLog.info(
                TAG,
                "startWatchLive vg:" + vg + ", stream:" + stream + ", config:" + config
                    .toString() + ", mPreLoad:" + isPre + ", isValid:" + isValid
            )
        }
        // This runs before the validity check, so even an invalid stream moves a preloaded view
        // into vg and records it as watchingView.
        val realVg = attachWatchingView(vg)
        mWatchState.watchingView = realVg
        LiveVideoController.setMediaWatcher(roomManager, config)
        attachView(realVg)
        if (!isValid) {
            return
        }
        // For the same stream as the current one there is no restart. The play callbacks are
        // repeated only if that stream already reached PLAYING, with elapsed reported as 0.
        if (mWatchState.watchingStream == stream) {
            MLog.error(TAG, "same stream!!!")
            // 已在播放，直接回调
            if (mWatchState.state === State.PLAYING) {
                mMediaSdkCallback?.onVideoPlay(stream.uid, mWatchState.width, mWatchState.height, 0, true)
                mVideoPlayListener?.onVideoPlay(stream)
            }
            return
        }
        mWatchState.watchingStream = stream
        mWatchState.state = State.LOADING
        // Cancelling first keeps a timeout armed for an earlier stream from staying pending next
        // to the new one.
        cancelTimeout()
        YYTaskExecutor.postToMainThread(timeoutRunnable, timeoutMillis)
        // The cast to CdnStreamInfo relies on isValidCdnStream having already checked the type.
        LiveVideoController.startCdnPlay(
            roomManager, realVg, channelId,
            (stream as CdnStreamInfo).lineInfo as LineStreamInfo,
            true,
            object : AbsMediaPlayerEventHandler() {
                override fun onVideoPlay(
                    player: IAthLiveMediaPlayer?,
                    width: Int,
                    height: Int,
                    elapsed: Int
                ) {
                    super.onVideoPlay(player, width, height, elapsed)
                    if (MLog.isLogLevelBlowInfo()) {
                        MLog.info(
                            TAG, "onVideoPlay player:" + player + ", w:" + width +
                                ", h:" + height + ", elapsed:" + elapsed + "，" + (mWatchState.watchingView?.isShown) + ", " + (mWatchState.watchingView?.width) + ", " + (mWatchState.watchingView?.height)
                        )
                    }
                    // Turns on extra-info delivery on the player that started playing.
                    // onRecvMediaExtraInfo below forwards what arrives.
                    player?.enableMediaExtraInfoCallBack(true)
                    mWatchState.state = State.PLAYING
                    mWatchState.width = width
                    mWatchState.height = height
                    mMediaSdkCallback?.onVideoPlay(stream.uid, width, height, elapsed, true)
                    mVideoPlayListener?.onVideoPlay(stream)

                    // 确保onPlayStatus(1)有消费才不丢弃
                    mHasConsumeFirstIdle = true
                    cancelTimeout()
                    onWatchStateChanged(mWatchState)
                }

                override fun onVideoSizeChanged(player: IAthLiveMediaPlayer?, width: Int, height: Int) {
                    super.onVideoSizeChanged(player, width, height)
                    if (MLog.isLogLevelBlowInfo()) {
                        MLog.info(
                            TAG,
                            "onVideoSizeChanged player:" + player + ", w:" + width + ", h:" + height
                        )
                    }
                    // The new size goes to the SDK callback and is also stored in mWatchState, so
                    // a later same-stream shortcut reports the latest width and height.
                    mMediaSdkCallback?.onVideoSizeChanged(stream.uid, width, height, 0)
                    mWatchState.width = width
                    mWatchState.height = height
                    videoSizeChangeListener?.onVideoSizeChangeListener(stream.uid, width, height, 0)
                }

                override fun onPlayerError(player: IAthLiveMediaPlayer?, what: Int, extra: Int) {
                    super.onPlayerError(player, what, extra)
                    MLog.error(TAG, "onPlayerError what:" + what + ", ext:" + extra + ", player:" + player)
                    // Sets cdnHasPlayFail on the shared room data, which is also passed to
                    // startCdnPlay. Nothing in this class resets it.
                    stateContainer.roomData.cdnHasPlayFail = true
                    watchFailCallback?.onWatchFailCallback(mWatchState, WatchFail.PLAY_ERROR, "watch cdn error, what:" + what + ", extra:" + extra)
                    cancelTimeout()
                    // Clearing the flag makes later status 1 events be ignored until video plays
                    // again. The SDK is then told status 4 with reason -1 on the main thread, the
                    // same call a status 4 event makes.
                    mHasConsumeFirstIdle = false
                    //如果playerError,通知sdk player状态
                    YYTaskExecutor.postToMainThread(Runnable { sdk.notifyPlayStatus(4, -1) })
                }
                override fun onPlayStatus(player: IAthLiveMediaPlayer?, status: Int, reason: Int) {
                    super.onPlayStatus(player, status, reason)
                    if (MLog.isLogLevelBlowInfo()) {
                        MLog.info(
                            TAG,
                            "onPlayStatus player:" + player + ", status:"
                                + status + ", reason:" + reason + " mHasConsumeFirstIdle:" + mHasConsumeFirstIdle
                        )
                    }
                    // Statuses of 4 and above go to the monitor with the status as the code; for
                    // example, status 5 is sent as "5".
                    if (status >= 4) {
                        HiidoStatis.reportAppMonitorReturnCode(
                            "live/playstatus",
                            0,
                            status.toString()
                        )
                    }
                    when (status) {
                        1 -> {
                            // Status 1 only reaches onStreamReady after onVideoPlay has set the
                            // flag, and only if the config does not ask to skip it. preLoad passes
                            // a null config, so a preloaded stream never skips this step.
                            if (!mHasConsumeFirstIdle) {
                                return
                            }
                            if (config != null && config.isSkipIdle) {
                                return
                            }
                            cancelTimeout()
                            mMediaSdkCallback?.onStreamReady(stream.uid, true)
                        }

                        // Status 3 and 4 are posted to the main thread for the CdnSdk with the
                        // player's own reason. Any other status gets no further handling here
                        // beyond the log and report above.
                        3, 4 ->
                            //如果playerError或者playerStoped,通知sdk player状态
                            YYTaskExecutor.postToMainThread(Runnable {
                                sdk.notifyPlayStatus(
                                    status,
                                    reason
                                )
                            })
                    }
                }

                override fun onAudioPlayData(
                    player: IAthLiveMediaPlayer?, data: ByteArray?, cpt: Long,
                    pts: Long, duration: Long,
                ) {
                    super.onAudioPlayData(player, data, cpt, pts, duration)
                    // The watched stream's uid is attached here because the player event carries
                    // none.
                    mMediaSdkCallback?.onAudioPlayData(data, cpt, pts, stream.uid, duration)
                }

                override fun onPlayVolumeIndication(
                    player: IAthLiveMediaPlayer?,
                    speakers: ArrayList<out ProxyAudioVolumeInfo?>?, totalVolume: Int
                ) {
                    super.onPlayVolumeIndication(player, speakers, totalVolume)
                    mMediaSdkCallback?.onPlayVolumeIndication(player, speakers, totalVolume)
                }

                override fun onAudioPlaySpectrumData(player: IAthLiveMediaPlayer?, data: ByteArray?) {
                    super.onAudioPlaySpectrumData(player, data)
                    mMediaSdkCallback?.onAudioPlaySpectrumData(data)
                }

                override fun onAudioRenderPcmData(
                    player: IAthLiveMediaPlayer?, data: ByteArray?, dataSize: Int,
                    duration: Long, sampleRate: Int, channel: Int,
                ) {
                    super.onAudioRenderPcmData(
                        player,
                        data,
                        dataSize,
                        duration,
                        sampleRate,
                        channel
                    )
                    mMediaSdkCallback?.onAudioRenderPcmData(
                        data,
                        dataSize,
                        duration,
                        sampleRate,
                        channel
                    )
                }

                override fun onRecvMediaExtraInfo(
                    player: IAthLiveMediaPlayer?, uid: String?, data: ByteBuffer?,
                    dataLen: Int,
                ) {
                    super.onRecvMediaExtraInfo(player, uid, data, dataLen)
                    // Unlike the audio callbacks, the uid here comes from the player event, not
                    // from stream.uid.
                    mMediaSdkCallback?.onRecvMediaExtraInfo(uid, data, dataLen)
                }
            },
            mWatchState.from.source,
            stateContainer.roomData
        )
    }

    /**
     * Sets the state to END and drops the stream, so a later startWatchLive with the same stream
     * starts playback again instead of taking the same-stream shortcut.
     */
    override fun stopWatchLive() {
        if (MLog.isLogLevelBlowInfo()) {
            MLog.info(TAG, "stopWatchLive v:" + mWatchState.watchingView)
        }
        cancelTimeout()
        mWatchState.state = State.END
        mHasConsumeFirstIdle = false
        mWatchState.watchingStream = null

        // The watching view is handed to startLocalPreview with the current source and then
        // forgotten. When there is no watching view, nothing is started.
        mWatchState.watchingView?.apply {
            LiveVideoController.startLocalPreview(roomManager,this,mWatchState.from)
            mWatchState.watchingView = null
        }
    }

    /**
     * Returns with no side effects for an invalid stream or a null view. Otherwise the view
     * becomes preloadView, which attachWatchingView later moves into the real container.
     */
    override fun preLoad(stream: StreamInfo, preView: ViewGroup?) {
        val isValid: Boolean = isValidCdnStream(stream)
        if (MLog.isLogLevelBlowInfo()) {
            MLog.info(
                TAG,
                "preLoad stream mPre:$preView, isValid:$isValid"
            )
        }
        if (!isValid) {
            return
        }
        if (preView == null) {
            return
        }
        preloadView = preView
        preloadEnabled = true
        preloadStream = stream
        // Preloading runs the full watch path, including the timeout, with no config.
        initAndWatch(preView, stream, null)
    }


    private fun isValidCdnStream(info: StreamInfo): Boolean {
        return info is CdnStreamInfo && info.isValid
    }

    /**
     * Returns preloadView whenever one exists, and vg otherwise. If vg is another view that is not
     * already the preview's parent, the preview is detached from its old parent and added to fill
     * vg, on the UI thread. A removal failure is rethrown in a local build and only logged
     * elsewhere.
     */
    private fun attachWatchingView(vg: ViewGroup): ViewGroup {
        var retVg = vg
        val preView = preloadView
        if (preView != null) {
            if (vg !== preView) {
                if (preView.parent !== vg) {//preview不是当前目标view的子view，则把preview设置为vg的child
                    onUi {
                        // 先从原父view移除
                        if (preView.parent != null && preView.parent is ViewGroup) {
                            try {
                                (preView.parent as ViewGroup).removeView(preView)
                            } catch (e: Exception) {
                                MLog.error("removeSelfFromParent", e)
                                if (RuntimeContext.isLocalBuild()) {
                                    throw e
                                }
                            }
                        }
                        vg.addView(preView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    }
                }
            }
            //preview就是vg自身，直接观察preview即可
            retVg = preView
        }
        return retVg
    }

    private fun attachView(v: View) {

    }

    /**
     * If onVideoPlay has not arrived within this many milliseconds, timeoutRunnable fires. The
     * same value is also the monitor call's second argument.
     */
    private val timeoutMillis = 8000L
    /**
     * Reports code "6" to the stream-select monitor and a TIMEOUT watch failure. It neither stops
     * the player nor changes mWatchState.
     */
    private val timeoutRunnable = Runnable {
        HiidoStatis.reportAppMonitorReturnCode("live/streamselect", timeoutMillis, "6")
        watchFailCallback?.onWatchFailCallback(mWatchState, WatchFail.TIMEOUT, "timeout watch cdn")
    }

    /**
     * True only between onVideoPlay and the next player error or stopWatchLive.
     */
    @Volatile
    private var mHasConsumeFirstIdle = false

    /**
     * preloadView is cleared so a later watch no longer reuses it. Watch stats are reported once
     * per started watch, guarded by isWatchingStarted, and then the timestamps are zeroed.
     */
    override fun release() {
        super.release()
        preloadView = null
        cancelTimeout()
        if (isWatchingStarted) {
            isWatchingStarted = false
            reportWatchStat()
            startTimeMillis = 0L
            endTimeMillis = 0L
        }
    }

    private fun reportWatchStat() {
        // Duration counts only when both timestamps are set and the end is later. For example,
        // start 1000 and end 3500 give 2500, while a missing or earlier end gives 0.
        val timeCost = if (startTimeMillis > 0 && endTimeMillis > 0 && endTimeMillis > startTimeMillis) endTimeMillis - startTimeMillis else 0L
        // The tag is "0" for replays and "1" otherwise.
        val tag: String = if (isReplay) "0" else "1"
        when (mWatchState.from) {
            From.NORMAL, From.CHANGE_CODE_RATE -> {
                // streamStat is read once into a local. The suffix is "/1" only when its codeRate
                // is 24, and "/0" otherwise, including when there is no stat.
                val sameCardStreamInfo = streamStat
                CameraFeatureFlags.reportLineStat(
                    tag, if (sameCardStreamInfo != null && sameCardStreamInfo.codeRate == 24) "/1" else "/0", timeCost
                )
            }
            // Preview sources use reportStat with no suffix, and any other source reports nothing.
            From.EXT_PREVIEW, From.EXT_LIST_PREVIEW ->
                    CameraFeatureFlags.reportStat(tag, timeCost)
            else -> {
            }
        }
    }

    /**
     * Called on first play, on status 1, on player error, on stop and on release, and before a new
     * timeout is armed.
     */
    private fun cancelTimeout() {
        YYTaskExecutor.removeRunnableFromMainThread(timeoutRunnable)
    }
}
