/*
 * Sets the startup globals the code reads, then drives a SimpleCdnWatcher by hand. Posted
 * main-thread work runs only when the shadow looper is idled, so the first frame arrives at
 * idle(). After stopping and releasing, the first-frame report is read back from the HiidoStatis
 * log tag. The broadcast part then reuses the same room manager, so both halves act on one
 * component set.
 */
package com.yy.voice

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.thunder.livesdk.video.ThunderPreviewView
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.env.RuntimeContext
import com.yy.base.startup.ActivityStackManager
import com.yy.hiyo.videorecord.IVideoPlayService
import com.yy.hiyo.videorecord.VideoPlayService
import com.yy.hiyo.voice.base.channelvoice.ICameraPreviewCallback
import com.yy.hiyo.voice.base.mediav1.bean.CdnStreamInfo
import com.yy.hiyo.voice.base.mediav1.bean.From
import com.yy.hiyo.voice.base.mediav1.bean.StateContainer
import com.yy.voice.mediav1impl.room.RoomContact
import com.yy.voice.mediav1impl.watcher.BaseCdnWatcher
import com.yy.voice.mediav1impl.watcher.MediaStateWatcher
import com.yy.voice.mediav1impl.watcher.SimpleCdnWatcher
import com.yy.voice.yyvoicemanager.yyvoicesdk.LiveVideoController
import com.yy.voice.yyvoicemanager.yyvoicesdk.MediaSdkCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import tv.athena.live.api.wath.bean.LineStreamInfo
import tv.athena.live.base.manager.LiveRoomComponentManager

/**
 * Plays the app's part: watches a CDN stream, then starts the anchor's preview, printing each
 * result as it comes back. Run it with: mvn -B test -Dtest=LiveVideoExample
 */
@RunWith(RobolectricTestRunner::class)
class LiveVideoExample {

    @Test
    fun run() {
        // what the app sets at its start
        val app = RuntimeEnvironment.getApplication()
        // This must come first, because code that reads the context with !! throws while it is
        // null.
        RuntimeContext.sApplicationContext = app
        // Lets ActivityStackManager see the activity that is built later.
        app.registerActivityLifecycleCallbacks(ActivityStackManager.getInstance())
        AccountUtil.signedInUid = 10001L
        ServiceManagerProxy.setService(IVideoPlayService::class.java, VideoPlayService())
        val room = LiveRoomComponentManager()
        // Under Robolectric, posted main-thread work runs only when this looper is idled.
        val mainLooper = shadowOf(Looper.getMainLooper())

        val watcher = SimpleCdnWatcher("channel-1", room, StateContainer(), RoomContact { cid, state ->
            println("room $cid: the watch is ${state.state}")
        })
        // NORMAL's "normal" tag goes into the player's statistics and picks the report made on
        // release.
        watcher.mWatchState.from = From.NORMAL
        watcher.bindSdk(object : MediaSdkCallback {
            override fun onVideoPlay(uid: Long, width: Int, height: Int, elapsed: Int, isCdn: Boolean) {
                println("first frame of $uid: ${width}x$height after $elapsed ms")
            }
        })
        watcher.mVideoPlayListener = BaseCdnWatcher.VideoPlayListener { println("playing stream of ${it.uid}") }
        watcher.watchFailCallback = BaseCdnWatcher.WatchFailCallback { _, fail, message -> println("watch failed: $fail $message") }
        val container = FrameLayout(app)
        println("watching the CDN stream of 20002")
        // The line is 720x1280, which the first-frame print shows; a stream with a line is valid,
        // so a player starts.
        watcher.initAndWatch(container, CdnStreamInfo(20002L, 24, LineStreamInfo("line-1", 720, 1280)), MediaStateWatcher(true, false))
        // Runs the posted work, so the first frame and its listeners fire here.
        mainLooper.idle()
        watcher.stopWatchLive()
        // Stopping sets the watch state to END.
        println("stopped watching: ${watcher.mWatchState.state}, CDN ended: ${LiveVideoController.isCdnStatusEnded(room)}")
        // release reports the first-frame time once; the loop below prints it from the log.
        watcher.release()
        ShadowLog.getLogsForTag("HiidoStatis").forEach { println("reported: ${it.msg}") }

        // A started activity to build the preview view from.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        println("starting the anchor's preview")
        // 10001 matches the signed-in uid set above; 3 becomes the encoder config's second value,
        // as with setEncodeQuality.
        LiveVideoController.startInnerLive(room, 10001L, ThunderPreviewView(activity), "channel-1", 3, object : ICameraPreviewCallback {
            override fun startPreview() {
                println("the anchor's camera preview started")
            }
        })
        LiveVideoController.stopLiveStream(room)
        println("stopped the anchor's live stream")
    }
}
