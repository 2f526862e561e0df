/*
 * Tests LiveVideoController's static calls against the fake LiveRoomComponentManager, whose watch
 * and broadcast components record what they were asked to do. Each test starts from startApp's
 * cleared config and AB groups and a new manager. Remote config comes from
 * UnifyConfig.putConfigData, local flags from setFlag, and AB groups are set on the test directly.
 * Posted main-thread work runs only when idle is called.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import com.thunder.livesdk.video.ThunderPlayerView
import com.thunder.livesdk.video.ThunderPreviewView
import com.ycloud.api.videorecord.VideoSurfaceView
import com.yy.appbase.abtest.newab.NAB
import com.yy.appbase.abtest.newab.NewABDefine
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.callback.ICommonCallback
import com.yy.appbase.unifyconfig.BssCode
import com.yy.appbase.unifyconfig.UnifyConfig
import com.yy.appbase.unifyconfig.config.MultiVideoEnableBufferDevicesConfig
import com.yy.appbase.unifyconfig.config.RadioLiveConfig
import com.yy.base.startup.ActivityStackManager
import com.yy.hiyo.voice.base.bean.VideoEffect
import com.yy.hiyo.voice.base.channelvoice.ICameraPreviewCallback
import com.yy.hiyo.voice.base.mediav1.bean.From
import com.yy.voice.mediav1impl.watcher.MediaStateWatcher
import com.yy.voice.setFlag
import com.yy.voice.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.core.axis.Axis
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.videoarea.VideoPositionWrapper
import tv.athena.live.api.wath.WatchComponentApi.ATHCdnPlayerConfig
import tv.athena.live.api.wath.WatchComponentApi.CdnStopType
import tv.athena.live.api.wath.bean.LineStreamInfo
import tv.athena.live.base.manager.LiveRoomComponentManager
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.live.component.videoeffect.render.EffectRender
import tv.athena.live.component.videoeffect.render.VideoEffectConfig

@RunWith(RobolectricTestRunner::class)
class LiveVideoControllerTest {
    private lateinit var app: Application
    private lateinit var manager: LiveRoomComponentManager
    /**
     * Getters, so they always read the current manager's components.
     */
    private val watch get() = manager.watchComponent
    private val broadcast get() = manager.broadcastComponent
    private val line = LineStreamInfo("line-1", 720, 1280)
    private var previewStarts = 0
    private val previewCallback = object : ICameraPreviewCallback {
        override fun startPreview() {
            previewStarts++
        }
    }

    @Before
    fun setUp() {
        app = startApp()
        manager = LiveRoomComponentManager()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Puts the buffer-devices config with the given enable value and model list.
     */
    private fun bufferDevices(enableConfig: Boolean?, vararg models: String) = UnifyConfig.putConfigData(
        BssCode.MULTIVIDEO_ENABLE_BUFFER_DEVICES_CONFIG,
        MultiVideoEnableBufferDevicesConfig(MultiVideoEnableBufferDevicesConfig.Data(enableConfig, models.toList()))
    )

    private fun radioPreload(on: Boolean) = UnifyConfig.putConfigData(BssCode.RADIO_LIVE_CONFIG, RadioLiveConfig(RadioLiveConfig.Data(on)))

    @Test
    fun setEncodeQualityOffTheMainThreadActsOnlyOnceTheMainLooperRuns() {
        // Called off the main thread, the setting is posted: nothing changes until the looper
        // idles, and then the encoder config is (3, 4).
        val caller = Thread { LiveVideoController.setEncodeQuality(manager, 4) }
        caller.start()
        caller.join()
        assertNull(broadcast.encoderConfig)
        idle()
        assertEquals(ThunderVideoEncoderConfiguration(3, 4), broadcast.encoderConfig)
    }

    @Test
    fun startInnerLiveStartsTheAnchorPreview() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Default path: the preview starts once, no event listener remains, and the local canvas
        // carries the uid as a String.
        LiveVideoController.startInnerLive(manager, 7L, ThunderPreviewView(activity), "cid", 5, previewCallback)
        assertEquals(1, previewStarts)
        assertTrue(broadcast.listeners.isEmpty())
        assertEquals("7", broadcast.localCanvas!!.uid)
        assertEquals(2, broadcast.localScaleMode)
        assertEquals(ThunderVideoEncoderConfiguration(3, 5), broadcast.encoderConfig)
        assertTrue(broadcast.previewing)
        assertEquals(false, broadcast.localVideoStopped)
        assertTrue(broadcast.publishQualityObserved)
        // No buffer parameter is sent when the device model is not listed.
        assertTrue(broadcast.parameters.isEmpty())
    }

    @Test
    fun theCustomCameraPreviewsInAVideoSurfaceForTheTopActivity() {
        // With this flag on, the preview goes into a VideoSurfaceView added to the preview view.
        setFlag("custom_camera_switch", true)
        AccountUtil.signedInUid = 7L
        // Registered before the activity is built, so the stack holds it as the top activity.
        app.registerActivityLifecycleCallbacks(ActivityStackManager.getInstance())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The view is built from the application, yet the camera gets the activity, found through
        // the registered stack.
        val preview = ThunderPreviewView(app)
        LiveVideoController.startInnerLive(manager, 7L, preview, "cid", 5, previewCallback)
        assertSame(activity, broadcast.customCamera!!.activity)
        assertEquals(1, preview.childCount)
        assertTrue(preview.getChildAt(0) is VideoSurfaceView)
        assertEquals("7", broadcast.promptInfo!!.uid)
        assertEquals("cid", broadcast.promptInfo!!.streamId)
        assertEquals(1, previewStarts)
    }

    @Test
    fun stopLiveStreamEndsThePreviewAndThePublishBufferThatStartInnerLiveSet() {
        // Listing this device's model in upper case enables the publish buffer.
        bufferDevices(null, Build.MODEL.uppercase())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        LiveVideoController.startInnerLive(manager, 7L, ThunderPreviewView(activity), "cid", 5, previewCallback)
        assertEquals(listOf("{\"enableVideoPublishBufferProcess\":true}"), broadcast.parameters)
        // Stops the preview and the local video, and sends the buffer switch back as false.
        LiveVideoController.stopLiveStream(manager)
        assertFalse(broadcast.previewing)
        assertEquals(true, broadcast.localVideoStopped)
        assertEquals("{\"enableVideoPublishBufferProcess\":false}", broadcast.parameters.last())

        // clearVideoPreview stops all remote audio.
        LiveVideoController.clearVideoPreview(manager)
        assertEquals(true, broadcast.allRemoteAudioStopped)
    }

    @Test
    fun startPublishStreamBindsTheRemoteCanvasAndSubscribesElseFailsWithMinusOne() {
        val fails = ArrayList<Int>()
        val callback = object : ICommonCallback<Boolean> {
            override fun call() {}
            override fun onFail(errCode: Int, msg: String?) {
                fails += errCode
            }
        }
        // Starting as GONE shows that a successful start makes the view VISIBLE.
        val playerView = ThunderPlayerView(app).apply { visibility = View.GONE }
        // Uid 42 becomes "42" for the canvas, the scale mode and the streams; the subscription key
        // is channel/uid.
        LiveVideoController.startPublishStream(manager, playerView, 42L, "ch", true, callback)
        assertEquals(false, broadcast.allRemoteVideoStopped)
        assertEquals(false, broadcast.remoteVideoStopped["42"])
        assertEquals(false, broadcast.remoteAudioStopped["42"])
        assertSame(playerView, broadcast.remoteCanvases["42"]!!.view)
        assertEquals(2, broadcast.remoteScaleModes["42"])
        assertEquals(View.VISIBLE, playerView.visibility)
        assertEquals(setOf("ch/42"), broadcast.subscriptions)
        assertTrue(fails.isEmpty())

        // A plain View fails with -1 and subscribes nothing new.
        LiveVideoController.startPublishStream(manager, View(app), 43L, "ch", true, callback)
        assertEquals(listOf(-1), fails)
        assertEquals(setOf("ch/42"), broadcast.subscriptions)
    }

    @Test
    fun joinChannelStopsVideoAndAudioUnsubscribingWhenAskedAndSetLocalUidOnlyVideo() {
        broadcast.addSubscribe("ch", "5")
        // With false, uid 5's remote video and audio stop but the subscription stays; true also
        // removes it.
        LiveVideoController.joinChannel(manager, 5L, "ch", false)
        assertEquals(true, broadcast.remoteVideoStopped["5"])
        assertEquals(true, broadcast.remoteAudioStopped["5"])
        assertEquals(setOf("ch/5"), broadcast.subscriptions)
        LiveVideoController.joinChannel(manager, 5L, "ch", true)
        assertTrue(broadcast.subscriptions.isEmpty())

        // setLocalUid stops only that uid's remote video and leaves its audio untouched.
        LiveVideoController.setLocalUid(manager, 6L)
        assertEquals(true, broadcast.remoteVideoStopped["6"])
        assertNull(broadcast.remoteAudioStopped["6"])
    }

    @Test
    fun thunderEventListenersAreRegisteredAndUnregistered() {
        val listener = object : AbscThunderEventListener() {}
        // setThunderEventListener registers the listener with the broadcast component.
        LiveVideoController.setThunderEventListener(manager, listener)
        assertEquals(listOf(listener), broadcast.listeners)
        LiveVideoController.addThunderEventListener(manager, listener)
        assertTrue(broadcast.listeners.isEmpty())
    }

    @Test
    fun streamRoomsAreRegisteredAndUnregisteredSkippingAnEmptyId() {
        val results = ArrayList<Int>()
        val callback = object : IDataCallback<Int> {
            override fun onDataLoaded(result: Int) {
                results += result
            }
        }
        LiveVideoController.requestStreamState(manager, "room-1", "line-2", callback)
        // An empty room id registers nothing; requestChannelState with room-1 removes it, and the
        // callback receives 1, then 0, over the four calls.
        LiveVideoController.requestStreamState(manager, "", "line-3", callback)
        assertEquals(mapOf("room-1" to "line-2"), manager.broadcastRooms)
        LiveVideoController.requestChannelState(manager, null, callback)
        LiveVideoController.requestChannelState(manager, "room-1", callback)
        assertTrue(manager.broadcastRooms.isEmpty())
        assertEquals(listOf(1, 0), results)
    }

    @Test
    fun toggleCdnViewSetsTheAudioIndicationOfTheView() {
        val view = FrameLayout(app)
        LiveVideoController.toggleCdnView(manager, true, view)
        assertEquals(true, watch.audioIndications[view])
        assertTrue(broadcast.audioPlaySpectrum)
        // Turning it off with a null view leaves the earlier view's indication set and stops the
        // spectrum.
        LiveVideoController.toggleCdnView(manager, false, null)
        assertEquals(true, watch.audioIndications[view])
        assertFalse(broadcast.audioPlaySpectrum)
    }

    @Test
    fun aCdnPlayStartsInTheViewAndTellsTheLineListenerUntilLocalPreviewStopsIt() {
        val lines = ArrayList<LineStreamInfo>()
        // Each started CDN play reports its line here.
        LiveVideoController.observeAudienceLineStream(manager) { lines += it.lineStreamInfo }
        val view = FrameLayout(app)
        assertFalse(LiveVideoController.isCdnStatusEnded(manager))
        // The play uses the "cdnplay" source, the channel, PCM callbacks and a volume interval of
        // 500.
        LiveVideoController.startCdnPlay(manager, view, "ch", line)
        assertEquals(listOf(line), lines)
        val stats = watch.players[view]!!.statisticsInfo
        assertEquals("cdnplay", stats.from)
        assertEquals("ch", stats.channel)
        assertEquals(true, watch.pcmCallbacks[view])
        assertEquals(500, watch.volumeIndicationIntervals[view])
        assertFalse(LiveVideoController.isCdnStatusEnded(manager))

        // A local preview on the same view stops its CDN play with NORMAL, and then
        // isCdnStatusEnded is true; a null manager gives false.
        LiveVideoController.startLocalPreview(manager, view, From.NORMAL)
        assertEquals(CdnStopType.NORMAL, watch.stopped[view])
        assertTrue(LiveVideoController.isCdnStatusEnded(manager))
        assertFalse(LiveVideoController.isCdnStatusEnded(null))
    }

    @Test
    fun micInfoIsEmptyUntilTheRoomHoldsAMic() {
        // A null manager also counts as empty.
        assertTrue(LiveVideoController.isMicInfoEmpty(manager))
        watch.mics += "mic-1"
        assertFalse(LiveVideoController.isMicInfoEmpty(manager))
        assertTrue(LiveVideoController.isMicInfoEmpty(null))
    }

    @Test
    fun multiVideoLayoutAndRemotePreviewsReachTheWatchComponent() {
        val positions = arrayListOf(VideoPositionWrapper())
        // The positions list is passed through as the same instance.
        LiveVideoController.updateVideoPositions(manager, positions, null, null, FrameLayout(app))
        assertSame(positions, watch.layout)
        // Remote previews are keyed as sid/uid, and stopping removes the key.
        LiveVideoController.startRemoteView(manager, "sid", "9", 2)
        assertEquals(mapOf("sid/9" to 2), watch.remotePreviews)
        LiveVideoController.stopRemoteView(manager, "sid", "9")
        assertTrue(watch.remotePreviews.isEmpty())
        // The code rate 3 is stored as videoViewAmount.
        LiveVideoController.setStreamCodeRate(manager, 3)
        assertEquals(3, watch.videoViewAmount)
        LiveVideoController.updateRoomIdentity(manager, 88L)
        assertEquals(88L, watch.sceneId)
    }

    @Test
    fun videoEffectsReachTheEffectServiceAndAGiftEffectCallsBackWhenPlayed() {
        // The effect service comes from Axis; the calls below reach it without a manager.
        val service = Axis.getService(IVideoEffectService::class.java)!!
        val config = VideoEffectConfig()
        LiveVideoController.applyVideoEffectConfig(config)
        assertSame(config, service.config)
        // The first five fields form the EffectRender, and beautyParam goes to beauty6Param.
        LiveVideoController.applyVideoEffect(VideoEffect("b5", 0.3f, "lut", 0.5f, "sticker", 0.8f))
        assertEquals(EffectRender("b5", 0.3f, "lut", 0.5f, "sticker"), service.effectRender)
        assertEquals(0.8f, service.beauty6Param)
        // beautyParam left at -1f does not change beauty6Param, which stays 0.8.
        LiveVideoController.applyVideoEffect(VideoEffect(beauty5EffectPath = "b6"))
        assertEquals(0.8f, service.beauty6Param)
        val render = EffectRender.Builder().setSticker("mask").build()
        LiveVideoController.setEffectRender(render)
        assertSame(render, service.effectRender)

        var played = 0
        // The load reports through call only after the looper runs.
        LiveVideoController.loadEffectFile("gift.zip", object : ICommonCallback<String> {
            override fun call() {
                played++
            }
            override fun onFail(errCode: Int, msg: String?) {}
        })
        assertEquals(0, played)
        idle()
        assertEquals(1, played)
    }

    @Test
    fun cdnPlayerConfigPrefersDirectToSurfaceThenTheRenderModeBGroup() {
        // MediaStateWatcher(true, false) gives (0, false, false, 0); render mode group B with no
        // watcher gives 1000 and the second flag; with direct surface B as well, the third flag
        // replaces the second.
        LiveVideoController.setMediaWatcher(manager, MediaStateWatcher(true, false))
        assertEquals(ATHCdnPlayerConfig(0, false, false, 0), watch.playerConfig)
        NewABDefine.VOD_RENDER_MODE_2.test = NAB.B
        LiveVideoController.setMediaWatcher(manager, null)
        assertEquals(ATHCdnPlayerConfig(1000, true, false, 0), watch.playerConfig)
        NewABDefine.CDN_RENDER_DIRECT_SURFACE.test = NAB.B
        LiveVideoController.setMediaWatcher(manager, MediaStateWatcher(false, false))
        assertEquals(ATHCdnPlayerConfig(1000, false, true, 0), watch.playerConfig)
    }

    @Test
    fun preloadControlActsOnlyWhileTheSwitchIsOpen() {
        val other = LineStreamInfo("line-2", 720, 1280)
        // A preload started directly on the watch component.
        watch.startPreload(line)
        // With the switch closed, neither switching lines nor preloadIfEnabled touches the
        // preload.
        LiveVideoController.switchLineStream(manager, other)
        LiveVideoController.preloadIfEnabled(manager)
        assertSame(line, watch.preloadStream)

        // Once radioPreload is on, switching replaces the preload stream, preloadIfEnabled clears
        // it, and resetStreamState leaves with the preload.
        radioPreload(true)
        LiveVideoController.switchLineStream(manager, other)
        assertSame(other, watch.preloadStream)
        LiveVideoController.preloadIfEnabled(manager)
        assertNull(watch.preloadStream)
        LiveVideoController.resetStreamState(manager)
        assertEquals(true, manager.leftWithPreload)
    }

    @Test
    fun thePreloadSwitchFollowsTheLocalFlagOnlyWithEnvSettingsShown() {
        // With env settings hidden, radioPreload decides; with them shown, the preload_switch flag
        // decides and defaults to open.
        assertFalse(LiveVideoController.isPreloadSwitchOpen())
        setFlag("show_env_setting", true)
        assertTrue(LiveVideoController.isPreloadSwitchOpen())
        radioPreload(true)
        setFlag("preload_switch", false)
        assertFalse(LiveVideoController.isPreloadSwitchOpen())
        setFlag("show_env_setting", false)
        assertTrue(LiveVideoController.isPreloadSwitchOpen())
    }

    @Test
    fun bufferIsEnabledForAListedModelIgnoringCaseUnlessTheConfigTurnsItOff() {
        // No config gives off; a listed model, case aside, with enableConfig null gives on;
        // enableConfig false gives off even when listed; an unlisted model gives off.
        assertFalse(LiveVideoController.isBufferEnabled())
        bufferDevices(null, "other", Build.MODEL.uppercase())
        assertTrue(LiveVideoController.isBufferEnabled())
        bufferDevices(false, Build.MODEL)
        assertFalse(LiveVideoController.isBufferEnabled())
        bufferDevices(true, "other")
        assertFalse(LiveVideoController.isBufferEnabled())
    }

    @Test
    fun cdnMultiInstanceFollowsGroupAUnlessEnvSettingsOverrideIt() {
        // No group gives off; group A with env settings hidden gives on even though the flag holds
        // 2; with env settings shown, flag 2 and 0 give off and 1 gives on.
        assertFalse(LiveVideoController.isCdnMultiInstanceOpen())
        NewABDefine.CDN_MULTI_INSTANCE.test = NAB.A
        setFlag("cdn_multi_instance1", 2)
        assertTrue(LiveVideoController.isCdnMultiInstanceOpen())
        setFlag("show_env_setting", true)
        assertFalse(LiveVideoController.isCdnMultiInstanceOpen())
        NewABDefine.CDN_MULTI_INSTANCE.test = NAB.B
        setFlag("cdn_multi_instance1", 1)
        assertTrue(LiveVideoController.isCdnMultiInstanceOpen())
        setFlag("cdn_multi_instance1", 0)
        assertFalse(LiveVideoController.isCdnMultiInstanceOpen())
    }
}
