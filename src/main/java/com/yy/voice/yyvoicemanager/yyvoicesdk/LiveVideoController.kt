/*
 * Provides one entry point for live-room video work: publishing, previewing, CDN playback, remote
 * views, effects and preload. Most public methods pack their arguments into a task or action
 * object and hand it to runOnMainThread. That runs the work inline when already on the main thread
 * and posts it otherwise, so results come back only through callbacks. The status queries and
 * startInnerLive run on the calling thread instead. startInnerLive depends on a fixed order:
 * register the preview listener, bind the canvas or custom camera, configure the encoder, then
 * start the preview. The switch methods combine remote unify config, AB groups and debug setting
 * flags, and the object keeps no state of its own.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import com.thunder.livesdk.video.ThunderPreviewView
import com.ycloud.adapteriath.ATHCustomVideoCameraImp
import com.ycloud.api.videorecord.VideoSurfaceView
import com.yy.appbase.abtest.newab.NAB
import com.yy.appbase.abtest.newab.NewABDefine
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.callback.ICommonCallback
import com.yy.appbase.extension.get
import com.yy.appbase.http.CommonHttpHeader
import com.yy.appbase.unifyconfig.BssCode
import com.yy.appbase.unifyconfig.UnifyConfig
import com.yy.appbase.unifyconfig.config.MultiVideoEnableBufferDevicesConfig
import com.yy.appbase.unifyconfig.config.RadioLiveConfig
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.startup.ActivityStackManager
import com.yy.base.utils.SettingFlags
import com.yy.base.utils.SystemUtils
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.voice.base.bean.VideoEffect
import com.yy.hiyo.voice.base.channelvoice.ICameraPreviewCallback
import com.yy.hiyo.voice.base.mediav1.bean.From
import com.yy.hiyo.voice.base.mediav1.bean.MediaRoomData
import com.yy.voice.mediav1impl.watcher.MediaStateWatcher
import com.yy.voice.yyvoicemanager.ThreadUtils
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.api.broadcast.bean.AthCatonPromptInfo
import tv.athena.live.api.videoarea.VideoPositionWrapper
import tv.athena.live.api.wath.AudienceCDNStatus
import tv.athena.live.api.wath.AudienceLineStreamInfoListener
import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.api.wath.bean.LineStreamInfo
import tv.athena.live.base.manager.LiveRoomComponentManager
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener
import tv.athena.live.component.videoeffect.render.EffectRender
import tv.athena.live.component.videoeffect.render.VideoEffectConfig
import tv.athena.live.player.AbsMediaPlayerEventHandler
import java.util.Locale

object LiveVideoController {

    /**
     * Runs func synchronously when the caller is already on the main thread, so its effects are
     * visible before returning. Otherwise func is wrapped in Function0Runnable and queued with
     * ThreadUtils.runOnUiThread, and this call returns before func has run.
     */
    private fun runOnMainThread(func: () -> Unit) {
        if (ThreadUtils.isMainThread()) {
            func.invoke()
        } else {
            ThreadUtils.runOnUiThread(Function0Runnable(func))
        }
    }

    /**
     * A null manager is not filtered here; it is passed unchanged into SetBlitzSceneIdAction along
     * with uid.
     */
    fun updateRoomIdentity(liveRoomComponentManager: LiveRoomComponentManager?, uid: Long) {
        runOnMainThread(SetBlitzSceneIdAction(liveRoomComponentManager, uid))
    }

    /**
     * Defaults are pre-buffering off, no event handler, scene tag "cdnplay" and a fresh
     * MediaRoomData. All eight values are forwarded unchanged to one SetBlitzMediaPlayerTask run
     * on the main thread.
     */
    fun startCdnPlay(liveRoomComponentManager: LiveRoomComponentManager?, viewGroup: ViewGroup, curChannel: String, lineStreamInfo: LineStreamInfo, enablePreBuffer: Boolean? = false, eventHandler: AbsMediaPlayerEventHandler? = null, cdnBizSceneTag: String? = "cdnplay", roomData: MediaRoomData = MediaRoomData()) {
        runOnMainThread(SetBlitzMediaPlayerTask(liveRoomComponentManager, viewGroup, lineStreamInfo, enablePreBuffer, roomData, curChannel, cdnBizSceneTag, eventHandler))
    }

    /**
     * from defaults to From.NONE, and a null view is forwarded as is with the manager to
     * StopBlitzPlayerAction.
     */
    fun startLocalPreview(liveRoomComponentManager: LiveRoomComponentManager?, view: ViewGroup?, from: From = From.NONE) {
        runOnMainThread(StopBlitzPlayerAction(view, liveRoomComponentManager, from))
    }

    /**
     * The result reaches the caller only through onResult, since the task may still be queued when
     * this returns.
     */
    fun requestStreamState(liveRoomComponentManager: LiveRoomComponentManager?, streamId: String?, streamLine: String?, onResult: IDataCallback<Int>?) {
        runOnMainThread(RegisterBroadcastTask(streamId, liveRoomComponentManager, streamLine, onResult))
    }

    fun requestChannelState(liveRoomComponentManager: LiveRoomComponentManager?, channelId: String?, onResult: IDataCallback<Int>?) {
        runOnMainThread(UnregisterBroadcastTask(channelId, liveRoomComponentManager, onResult))
    }

    fun toggleCdnView(liveRoomComponentManager: LiveRoomComponentManager?, show: Boolean, cdnPlayView: ViewGroup?) {
        runOnMainThread(EnableAudioIndicationAction(cdnPlayView, liveRoomComponentManager, show))
    }

    fun observeAudienceLineStream(liveRoomComponentManager: LiveRoomComponentManager?, listener: (info: AudienceLineStreamInfoListener) -> Unit) {
        runOnMainThread(SetLineStreamListenerAction(liveRoomComponentManager, listener))
    }

    /**
     * Read synchronously on the calling thread. A null manager or a missing WatchComponentApi
     * makes the chain null, which is not END, so the answer is false.
     */
    fun isCdnStatusEnded(liveRoomComponentManager: LiveRoomComponentManager?): Boolean {
        return liveRoomComponentManager?.getOtherComponentApi(WatchComponentApi::class.java)?.getAudienceCDNStatus() == AudienceCDNStatus.END
    }

    /**
     * Here the null fallback goes the other way: with no manager, no WatchComponentApi or a null
     * mic list, the elvis operator reports true.
     */
    fun isMicInfoEmpty(liveRoomComponentManager: LiveRoomComponentManager?): Boolean {
        return liveRoomComponentManager?.getOtherComponentApi(WatchComponentApi::class.java)?.getMicInfos()?.isEmpty()
                ?: true
    }

    fun setThunderEventListener(liveRoomComponentManager: LiveRoomComponentManager?, athListener: AbscThunderEventListener) {
        runOnMainThread(RegisterThunderListenerTask(liveRoomComponentManager, athListener))
    }

    /**
     * Both helper function objects are built from the same manager before any thread switch. They
     * go, together with view, uid, channel and the subscribe flag, into one
     * SetUpRemoteAndSubscribeAction, whose outcome arrives via callback.
     */
    fun startPublishStream(liveRoomComponentManager: LiveRoomComponentManager?, view: View, ayyUid: Long, channel: String, subscribe: Boolean, callback: ICommonCallback<Boolean>) {
        val stopRemoteStreams = StopRemoteStreamsFunction(liveRoomComponentManager)
        val setUpRemotePlay = SetUpRemotePlayFunction(liveRoomComponentManager)
        runOnMainThread(SetUpRemoteAndSubscribeAction(liveRoomComponentManager, stopRemoteStreams, ayyUid, setUpRemotePlay, view, subscribe, channel, callback))
    }

    fun joinChannel(liveRoomComponentManager: LiveRoomComponentManager?, uid: Long, channel: String, unsubscribe: Boolean) {
        runOnMainThread(StopSourceWatchAction(uid, channel, unsubscribe, liveRoomComponentManager))
    }

    fun setLocalUid(liveRoomComponentManager: LiveRoomComponentManager?, uid: Long?) {
        runOnMainThread(StopSourceVideoWatchAction(uid, liveRoomComponentManager))
    }

    fun addThunderEventListener(liveRoomComponentManager: LiveRoomComponentManager?, listener: AbscThunderEventListener) {
        runOnMainThread(UnregisterThunderListenerTask(liveRoomComponentManager, listener))
    }

    fun setEncodeQuality(liveRoomComponentManager: LiveRoomComponentManager?, quality: Int) {
        runOnMainThread(SetVideoEncoderConfigTask(liveRoomComponentManager, quality))
    }

    fun stopLiveStream(liveRoomComponentManager: LiveRoomComponentManager?) {
        runOnMainThread(StopLiveAction(liveRoomComponentManager))
    }

    /**
     * Not routed through runOnMainThread and it may call removeAllViews on previewView, so Android
     * requires this to be called on the main thread.
     */
    fun startInnerLive(liveRoomComponentManager: LiveRoomComponentManager?, ayyUid: Long, previewView: View, cid: String, codeRate: Int, callback: ICameraPreviewCallback) {
        // The activity comes from the preview view's context when that is an Activity, else from
        // the top of ActivityStackManager. The activity!! below throws NullPointerException when
        // both give none.
        val activity: Activity? = if (previewView.context is Activity) {
            (previewView.context as Activity)
        } else {
            ActivityStackManager.getInstance().currentActivity()
        }
        // Registered before any preview call below, so events raised by those calls can already
        // reach the listener and, through it, callback.
        val previewStartListener = PreviewStartListener(callback, liveRoomComponentManager)
        liveRoomComponentManager?.getOtherComponentApi(IBroadcastComponentApi::class.java)?.let {
            it.run {
                this.registerAbsThunderEventListener(previewStartListener)
            }
        }
        val canvas = ThunderVideoCanvas(previewView, 2, ayyUid.toString())
        // Picks the custom-camera or plain-canvas path. setLocalVideoCanvas in the next block runs
        // on both paths, so the canvas is set even when the custom camera is installed.
        bindLocalCanvas(liveRoomComponentManager, canvas, activity!!)
        liveRoomComponentManager?.getOtherComponentApi(IBroadcastComponentApi::class.java)?.let {
            it.run {
                this.setLocalVideoCanvas(canvas)
                this.setLocalCanvasScaleMode(2)
                this.setVideoEncoderConfig(ThunderVideoEncoderConfiguration(3, codeRate))
                // On a listed device model the SDK gets the JSON string
                // {"enableVideoPublishBufferProcess":true} through setParameters, before preview
                // starts.
                if (isBufferEnabled()) {
                    val parameters: String = JsonParser.obtainJSONObject().put("enableVideoPublishBufferProcess", true).toString()
                    this.setParameters(parameters)
                }
                // Preview starts only after canvas, scale mode, encoder config and the optional
                // buffer parameter are in place.
                startVideoPreview(cid, liveRoomComponentManager, previewView)
                // stopLocalVideoStream(false) is called once preview has been requested; its
                // return code is only logged.
                val code = this.stopLocalVideoStream(false)
                this.observeLivePublishQuality(true, null)
                if (MLog.isLogLevelBlowInfo()) {
                    MLog.info("ZTAnchorLive", "startInnerLive code:$code,[codeRate]:$codeRate")
                }
            }
        }
    }

    /**
     * With CustomCameraSwitch enabled, an ATHCustomVideoCameraImp built on the activity is
     * installed and the canvas is ignored here. Otherwise the canvas becomes the local video
     * canvas. A null manager or a missing broadcast API makes either branch do nothing.
     */
    private fun bindLocalCanvas(liveRoomComponentManager: LiveRoomComponentManager?, canvas: ThunderVideoCanvas, context: Activity) {
        if (CustomCameraSwitch.isEnabled()) {
            liveRoomComponentManager?.getOtherComponentApi(IBroadcastComponentApi::class.java)?.let {
                it.setCustomVideoCamera(ATHCustomVideoCameraImp(context))
            }
        } else {
            liveRoomComponentManager?.getOtherComponentApi(IBroadcastComponentApi::class.java)?.let {
                it.setLocalVideoCanvas(canvas)
            }
        }
    }

    /**
     * Mirrors bindLocalCanvas. The custom-camera path clears previewView and calls startPreview
     * with an AthCatonPromptInfo built from the current uid, streamId, app version, device id and
     * phone type. The other path calls the parameterless startVideoPreview. Both then lift the
     * surface in z-order when previewView is a ThunderPreviewView.
     */
    private fun startVideoPreview(streamId: String, liveRoomComponentManager: LiveRoomComponentManager?, previewView: View) {
        if (CustomCameraSwitch.isEnabled()) {
            liveRoomComponentManager?.getOtherComponentApi(IBroadcastComponentApi::class.java)?.let {
                it.run {
                    (previewView as ViewGroup).removeAllViews()
                    this.startPreview(previewView, 1, AthCatonPromptInfo("" + AccountUtil.getUid(), streamId, CommonHttpHeader.getAppVer(), CommonHttpHeader.getHagoDeviceId(), false, "" + RuntimeContext.sPhoneType, ""))
                    // 防止摄像头在底部
                    if (previewView is ThunderPreviewView) {
                        // If the view returned by get(0) is not a VideoSurfaceView, the safe cast
                        // yields null and the z-order is left unchanged.
                        val surfaceView: VideoSurfaceView? = previewView.get(0) as? VideoSurfaceView
                        if (surfaceView != null) {
                            surfaceView.setZOrderOnTop(true)
                            surfaceView.setZOrderMediaOverlay(true)
                        }
                    }
                }
            }
            if (MLog.isLogLevelBlowInfo()) {
                MLog.info("ZTAnchorLive", "startVideoPreview 摄像头自采集")
            }
        } else {
            liveRoomComponentManager?.getOtherComponentApi(IBroadcastComponentApi::class.java)?.let {
                it.run {
                    val previewCode = this.startVideoPreview()
                    // 防止摄像头在底部
                    if (previewView is ThunderPreviewView) {
                        // The plain path reads the surface straight from
                        // ThunderPreviewView.surfaceView rather than by child index.
                        val surfaceView: SurfaceView? = previewView.surfaceView
                        if (surfaceView != null) {
                            surfaceView.setZOrderOnTop(true)
                            surfaceView.setZOrderMediaOverlay(true)
                        }
                    }
                    if (MLog.isLogLevelBlowInfo()) {
                        MLog.info("ZTAnchorLive", "startVideoPreview 旧方案 ThunderVideoPreview previewCode:$previewCode")
                    }
                }
            }
        }
    }


    /**
     * True only when the unify config is a MultiVideoEnableBufferDevicesConfig that is not
     * switched off and Build.MODEL matches an entry of its deviceList or of hardcodeDeviceList. A
     * missing or other-typed config gives false. Example: a model "MODEL-A1" matches a list entry
     * "model-a1".
     */
    fun isBufferEnabled(): Boolean {
        if (MLog.isLogLevelBlowInfo()) {
            MLog.info("InnerMediaService", "getEnableBuffer:" + Build.MODEL)
        }
        val bufferConfig = UnifyConfig.getConfigData(BssCode.MULTIVIDEO_ENABLE_BUFFER_DEVICES_CONFIG)
        if (bufferConfig is MultiVideoEnableBufferDevicesConfig) {
            // Only an explicit false disables the feature. Null data or a null enableConfig falls
            // through to the list checks.
            if (bufferConfig.getData()?.enableConfig == false) {
                return false
            }
            val deviceList = bufferConfig.getData()?.deviceList
            // A null deviceList is skipped, leaving the hardcoded list as the only match source.
            deviceList?.let {
                for (item in it) {
                    // Both sides are lowercased with the default locale, so the comparison ignores
                    // case.
                    if (item.lowercase(Locale.getDefault()) == Build.MODEL.lowercase(Locale.getDefault())) {
                        return true
                    }
                }
            }
            // Reached only when the remote list gave no match, and only inside the config type
            // check. The hardcoded list therefore never applies without the config being present.
            for (item in MultiVideoEnableBufferDevicesConfig.hardcodeDeviceList) {
                if (item.lowercase(Locale.getDefault()) == Build.MODEL.lowercase(Locale.getDefault())) {
                    return true
                }
            }
        }
        return false
    }

    fun setStreamCodeRate(liveRoomComponentManager: LiveRoomComponentManager?, bitrate: Int) {
        runOnMainThread(SetMultiVideoViewAmountAction(liveRoomComponentManager, bitrate))
    }

    fun clearVideoPreview(liveRoomComponentManager: LiveRoomComponentManager?) {
        runOnMainThread(StopAllRemoteAudioAction(liveRoomComponentManager))
    }

    /**
     * The watermark bean, the bitmap and canvasView may each be null; they travel with the
     * position list into one UpdateMultiVideoLayoutTask.
     */
    fun updateVideoPositions(liveRoomComponentManager: LiveRoomComponentManager?, videoPositionWrappers: ArrayList<VideoPositionWrapper>, waterBean: VideoPositionWrapper?, waterBitmap: Bitmap?, canvasView: ViewGroup?) {
        runOnMainThread(UpdateMultiVideoLayoutTask(liveRoomComponentManager, videoPositionWrappers, waterBean, waterBitmap, canvasView))
    }

    fun startRemoteView(liveRoomComponentManager: LiveRoomComponentManager?, sid: String, remoteUid: String, renderMode: Int) {
        runOnMainThread(StartMultiRemotePreviewAction(liveRoomComponentManager, sid, remoteUid, renderMode))
    }

    fun stopRemoteView(liveRoomComponentManager: LiveRoomComponentManager?, sid: String, remoteUid: String) {
        runOnMainThread(StopMultiRemotePreviewAction(liveRoomComponentManager, sid, remoteUid))
    }

    /**
     * The effect methods take no manager. Each hands its single argument to its own task class on
     * the main thread, and loadEffectFile reports only through its optional callback.
     */
    fun applyVideoEffectConfig(config: VideoEffectConfig) {
        runOnMainThread(InitVideoEffectConfigTask(config))
    }

    fun applyVideoEffect(effect: VideoEffect) {
        runOnMainThread(UpdateVideoEffectTask(effect))
    }

    fun setEffectRender(effectRender: EffectRender) {
        runOnMainThread(UseMaskEffectTask(effectRender))
    }

    fun loadEffectFile(effectFile: String, callback: ICommonCallback<String>?) {
        runOnMainThread(PlayArGiftEffectTask(effectFile, callback))
    }

    fun setMediaWatcher(liveRoomComponentManager: LiveRoomComponentManager?, watcher: MediaStateWatcher?) {
        runOnMainThread(UpdateCdnPlayerConfigTask(liveRoomComponentManager, watcher))
    }

    /**
     * Like switchLineStream, this returns at once without posting anything when
     * isPreloadSwitchOpen is false.
     */
    fun preloadIfEnabled(liveRoomComponentManager: LiveRoomComponentManager?) {
        if (!isPreloadSwitchOpen()) {
            return
        }
        runOnMainThread(StopPreloadAction(liveRoomComponentManager))
    }

    fun switchLineStream(liveRoomComponentManager: LiveRoomComponentManager?, lineStreamInfo: LineStreamInfo) {
        if (!isPreloadSwitchOpen()) {
            return
        }
        runOnMainThread(StartPreloadTask(liveRoomComponentManager, lineStreamInfo))
    }

    /**
     * With env settings shown, setting 1 forces on and 2 forces off. Any other value, including
     * the default 0, falls back to the AB result, which is on only for group NAB.A. Without env
     * settings the flag is ignored. Example: env shown, set 0, group A gives true.
     */
    fun isCdnMultiInstanceOpen(): Boolean {
        val multiInstance = NewABDefine.CDN_MULTI_INSTANCE.test == NAB.A
        val envShow = SystemUtils.isShowEnvSetting()
        val settingVal = SettingFlags.getIntValue("cdn_multi_instance1", 0)
        val isOpen = if (envShow) {
            when (settingVal) {
                2 -> false
                1 -> true
                else -> multiInstance
            }
        } else {
            multiInstance
        }
        if (MLog.isLogLevelBlowInfo()) {
            MLog.info("InnerMediaService", "isCdnMultiInstanceOpen:$isOpen, multiInstance:$multiInstance, " +
                    "showEnv:$envShow, set:$settingVal")
        }
        return isOpen
    }

    /**
     * 预拉流总开关是否开启
     */
    fun isPreloadSwitchOpen(): Boolean {
        // preload_switch defaults to true, so builds showing env settings preload unless it is
        // turned off. Elsewhere the result follows radioPreload from RADIO_LIVE_CONFIG, which is
        // false when the config is missing, of another type, or has null data.
        val settingPreload = SettingFlags.getBoolean("preload_switch", true)
        val envShow = SystemUtils.isShowEnvSetting()
        val radioPreload = (UnifyConfig.getConfigData(BssCode.RADIO_LIVE_CONFIG) as? RadioLiveConfig)?.data?.radioPreload ?: false
        val needPreload = if (envShow) {
            settingPreload
        } else {
            radioPreload
        }
        if (MLog.isLogLevelBlowInfo()) {
            MLog.info("InnerMediaService", "isPreloadSwitchOpen settingPreload:$settingPreload,envShow:$envShow, needPreload:$needPreload")
        }
        return needPreload
    }

    /**
     * Forwards the manager to LeaveRoomTask on the main thread; nothing is cleared in this object
     * itself.
     */
    fun resetStreamState(liveRoomComponentManager: LiveRoomComponentManager?) {
        runOnMainThread(LeaveRoomTask(liveRoomComponentManager))
    }
}
