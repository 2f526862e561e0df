/*
 * Tests SimpleCdnWatcher against the fake room manager. Every callback writes a short line into
 * events, so each test checks what fired and in what order. The main looper is idled by hand,
 * which lets a test decide when posted work and the eight-second timeout run. The default stream
 * 1001 has a 720x1280 line, and the default config enables the watcher without skipping idle.
 */
package com.yy.voice.mediav1impl.watcher

import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.hiyo.voice.base.mediav1.bean.CdnStreamInfo
import com.yy.hiyo.voice.base.mediav1.bean.From
import com.yy.hiyo.voice.base.mediav1.bean.State
import com.yy.hiyo.voice.base.mediav1.bean.StateContainer
import com.yy.hiyo.voice.base.mediav1.bean.StreamInfo
import com.yy.voice.mediav1impl.room.RoomContact
import com.yy.voice.startApp
import com.yy.voice.yyvoicemanager.yyvoicesdk.MediaSdkCallback
import java.nio.ByteBuffer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import tv.athena.live.api.wath.WatchComponentApi.CdnStopType
import tv.athena.live.api.wath.bean.LineStreamInfo
import tv.athena.live.base.manager.LiveRoomComponentManager

@RunWith(RobolectricTestRunner::class)
class SimpleCdnWatcherTest {
    /**
     * Every callback, whether room or listener, appends here in arrival order.
     */
    private val events = ArrayList<String>()
    private val stream = CdnStreamInfo(1001L, 24, LineStreamInfo("line-1", 720, 1280))
    /**
     * Shared with the watcher, so a test can read cdnHasPlayFail after an error.
     */
    private val state = StateContainer()
    private lateinit var manager: LiveRoomComponentManager
    private lateinit var watcher: SimpleCdnWatcher
    private lateinit var view: FrameLayout

    @Before
    fun setUp() {
        // Resets config and AB groups so earlier tests leave nothing behind.
        val app = startApp()
        manager = LiveRoomComponentManager()
        watcher = SimpleCdnWatcher("cid", manager, state, RoomContact { cid, s -> events += "room $cid ${s.state}" })
        watcher.bindSdk(object : MediaSdkCallback {
            override fun onVideoPlay(uid: Long, width: Int, height: Int, elapsed: Int, isCdn: Boolean) { events += "play $uid ${width}x$height" }
            override fun onVideoSizeChanged(uid: Long, width: Int, height: Int, rotation: Int) { events += "size $uid ${width}x$height" }
            override fun onStreamReady(uid: Long, isCdn: Boolean) { events += "ready $uid" }
            override fun onPlayStatus(status: Int, reason: Int) { events += "status $status $reason" }
            override fun onAudioPlayData(data: ByteArray?, cpt: Long, pts: Long, uid: Long, duration: Long) { events += "audio $uid" }
            override fun onRecvMediaExtraInfo(uid: String?, data: ByteBuffer?, dataLen: Int) { events += "extra $uid $dataLen" }
        })
        watcher.mVideoPlayListener = BaseCdnWatcher.VideoPlayListener { events += "listener ${it.uid}" }
        watcher.watchFailCallback = BaseCdnWatcher.WatchFailCallback { _, fail, _ -> events += "fail $fail" }
        view = FrameLayout(app)
    }

    /**
     * idleFor advances the clock, so anything delayed up to millis runs too; 0 runs only what is
     * due now.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun watch(vg: ViewGroup = view, s: StreamInfo = stream, config: MediaStateWatcher? = MediaStateWatcher(true, false)) {
        watcher.initAndWatch(vg, s, config)
        idle()
    }

    /**
     * The fake keeps one player per view; !! fails the test when no player was made.
     */
    private fun player(vg: ViewGroup = view) = manager.watchComponent.players[vg]!!

    @Test
    fun watchPlaysTheStreamInTheViewUpToItsFirstFrame() {
        watcher.mWatchState.from = From.NORMAL
        watch()
        // The first frame reaches the SDK callback, then the VideoPlayListener, then the room as
        // PLAYING.
        assertEquals(listOf("play 1001 720x1280", "listener 1001", "room cid PLAYING"), events)
        assertEquals(State.PLAYING, watcher.mWatchState.state)
        assertSame(view, watcher.mWatchState.watchingView)
        assertEquals("normal", player().statisticsInfo.from)
        assertTrue(player().mediaExtraInfoEnabled)
        // isEnabled true gives a first value of 0.
        assertEquals(0, manager.watchComponent.playerConfig!!.firstValue)
        // Nine seconds later no timeout arrives, because the first frame came.
        idle(9000)
        assertEquals(3, events.size)
    }

    @Test
    fun theSameStreamKeepsItsPlayerAndAnInvalidOneOnlyAttachesTheView() {
        watch()
        val first = player()
        events.clear()
        // Watching the same stream again reuses its player and reports the first frame again, but
        // the room is not told a second time.
        watch()
        assertSame(first, player())
        assertEquals(listOf("play 1001 720x1280", "listener 1001"), events)

        val other = FrameLayout(view.context)
        // A stream without a line is invalid: the view is taken but no player is made, and a null
        // config gives 1000.
        watch(other, CdnStreamInfo(2L, 0, null), null)
        assertSame(other, watcher.mWatchState.watchingView)
        assertNull(manager.watchComponent.players[other])
        assertEquals(1000, manager.watchComponent.playerConfig!!.firstValue)
    }

    @Test
    fun idleIsReadyOnlyAfterTheFirstFrameAndUnlessTheConfigSkipsIt() {
        // This 0x0 line starts no first frame on its own, so the test delivers one by hand.
        watch(s = CdnStreamInfo(1001L, 24, LineStreamInfo("audio", 0, 0)))
        val handler = player().handler!!
        // Status 1 before the first frame sends nothing; after the first frame, the last event is
        // onStreamReady.
        handler.onPlayStatus(null, 1, 0)
        assertEquals(emptyList<String>(), events)
        handler.onVideoPlay(null, 4, 4, 0)
        handler.onPlayStatus(null, 1, 0)
        assertEquals("ready 1001", events.last())

        val skipping = FrameLayout(view.context)
        // With isSkipIdle true, status 1 after the first frame sends nothing.
        watch(skipping, CdnStreamInfo(3L, 24, LineStreamInfo("line-3", 4, 4)), MediaStateWatcher(true, true))
        events.clear()
        player(skipping).handler!!.onPlayStatus(null, 1, 0)
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun playerEventsAreHandedOn() {
        watcher.videoSizeChangeListener = BaseCdnWatcher.VideoSizeChangeListener { uid, w, h, _ -> events += "sizeListener $uid ${w}x$h" }
        watch()
        events.clear()
        val handler = player().handler!!
        // 640x360 goes to the callback, then to the listener, and is stored in mWatchState.
        handler.onVideoSizeChanged(null, 640, 360)
        handler.onAudioPlayData(null, ByteArray(2), 1, 2, 3)
        // The String uid "1001" passes through to onRecvMediaExtraInfo as is.
        handler.onRecvMediaExtraInfo(null, "1001", null, 8)
        handler.onPlayStatus(null, 3, 7)
        idle()
        assertEquals(listOf("size 1001 640x360", "sizeListener 1001 640x360", "audio 1001", "extra 1001 8", "status 3 7"), events)
        assertEquals(640, watcher.mWatchState.width)
    }

    @Test
    fun aPlayerErrorFailsTheWatchAndMarksTheRoom() {
        watch()
        events.clear()
        val handler = player().handler!!
        // An error reports PLAY_ERROR and marks cdnHasPlayFail; a later status 1 comes out as
        // status 4 with reason -1.
        handler.onPlayerError(null, 1, 2)
        idle()
        handler.onPlayStatus(null, 1, 0)
        assertEquals(listOf("fail PLAY_ERROR", "status 4 -1"), events)
        assertTrue(state.roomData.cdnHasPlayFail)
    }

    @Test
    fun noFirstFrameWithinEightSecondsIsATimeout() {
        watch(s = CdnStreamInfo(1001L, 24, LineStreamInfo("audio", 0, 0)))
        // Nothing fires at 7999 ms; one more ms reaches eight seconds, TIMEOUT fires, and the
        // state stays LOADING.
        idle(7999)
        assertEquals(emptyList<String>(), events)
        idle(1)
        assertEquals(listOf("fail TIMEOUT"), events)
        assertEquals(State.LOADING, watcher.mWatchState.state)
    }

    @Test
    fun stopEndsTheWatchAndStopsItsPlayerWithCannelForSwipeListPreviews() {
        watch()
        // Stopping ends the state, drops the view and stops the player with NORMAL.
        watcher.stopWatchLive()
        assertEquals(State.END, watcher.mWatchState.state)
        assertNull(watcher.mWatchState.watchingView)
        assertEquals(CdnStopType.NORMAL, manager.watchComponent.stopped[view])

        // For SWIPE_LIST_PREVIEW, the stop type is CANNEL instead.
        watcher.mWatchState.from = From.SWIPE_LIST_PREVIEW
        watch()
        assertEquals(State.PLAYING, watcher.mWatchState.state)
        watcher.stopWatchLive()
        assertEquals(CdnStopType.CANNEL, manager.watchComponent.stopped[view])
    }

    @Test
    fun aPreloadPlaysInItsOwnViewAndMovesUnderTheLaterWatch() {
        val preloadView = FrameLayout(view.context)
        // The preload view gets a parent, so the later watch has to take it from that parent.
        FrameLayout(view.context).addView(preloadView)
        // Preloading plays the stream in preloadView and reports its first frame.
        watcher.preLoad(stream, preloadView)
        idle()
        assertEquals("play 1001 720x1280", events.first())
        val preloadPlayer = player(preloadView)

        // The watch then moves preloadView under view at MATCH_PARENT and keeps its player.
        watch()
        assertSame(view, preloadView.parent)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, preloadView.layoutParams.width)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, preloadView.layoutParams.height)
        assertSame(preloadView, watcher.mWatchState.watchingView)
        assertSame(preloadPlayer, player(preloadView))
    }

    @Test
    fun releaseReportsTheTimeToTheFirstFrameOncePerWatchBySource() {
        watcher.mWatchState.from = From.NORMAL
        watch()
        watcher.release()
        // The second release reports nothing more: at most one report per watch.
        watcher.release()
        // EXT_PREVIEW uses the preview metric and NONE reports nothing, so there are two reports
        // in all.
        watcher.mWatchState.from = From.EXT_PREVIEW
        watcher.stopWatchLive()
        watch()
        watcher.release()
        watcher.mWatchState.from = From.NONE
        watch()
        watcher.release()
        // Costs depend on timing, so they are masked before comparing.
        val reports = ShadowLog.getLogsForTag("HiidoStatis").map { it.msg.replace(Regex("cost:\\d+"), "cost") }
        assertEquals(listOf("live/cdnfirstframe/1 cost code:1", "live/previewfirstframe cost code:1"), reports)
    }
}
