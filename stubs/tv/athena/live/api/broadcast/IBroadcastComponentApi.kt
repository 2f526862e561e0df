// Stand-in for the live-video SDK's broadcast component, the publishing (RTC) side: the camera
// preview, which tells the registered listeners when it starts, the remote streams and the
// settings it was handed. Calls that the SDK answers with a code answer 0, its success.
package tv.athena.live.api.broadcast

import android.view.View
import android.view.ViewGroup
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import com.ycloud.adapteriath.ATHCustomVideoCameraImp
import com.ycloud.api.videorecord.VideoSurfaceView
import tv.athena.live.api.broadcast.bean.AthCatonPromptInfo
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener

class IBroadcastComponentApi {
    val listeners = ArrayList<AbscThunderEventListener>()
    val parameters = ArrayList<String>()
    val subscriptions = LinkedHashSet<String>()
    val remoteCanvases = HashMap<String, ThunderVideoCanvas>()
    val remoteScaleModes = HashMap<String, Int>()
    val remoteVideoStopped = HashMap<String, Boolean>()
    val remoteAudioStopped = HashMap<String, Boolean>()
    var localCanvas: ThunderVideoCanvas? = null
    var localScaleMode = 0
    var encoderConfig: ThunderVideoEncoderConfiguration? = null
    var customCamera: ATHCustomVideoCameraImp? = null
    var promptInfo: AthCatonPromptInfo? = null
    var previewing = false
    var localVideoStopped: Boolean? = null
    var publishQualityObserved = false
    var audioPlaySpectrum = false
    var allRemoteVideoStopped: Boolean? = null
    var allRemoteAudioStopped: Boolean? = null

    fun registerAbsThunderEventListener(listener: AbscThunderEventListener) {
        listeners.add(listener)
    }

    fun unRegisterAbsThunderEventListener(listener: AbscThunderEventListener?) {
        listeners.remove(listener)
    }

    fun setLocalVideoCanvas(canvas: ThunderVideoCanvas) {
        localCanvas = canvas
    }

    fun setLocalCanvasScaleMode(mode: Int) {
        localScaleMode = mode
    }

    fun setVideoEncoderConfig(config: ThunderVideoEncoderConfiguration) {
        encoderConfig = config
    }

    fun setParameters(json: String) {
        parameters.add(json)
    }

    fun setCustomVideoCamera(camera: ATHCustomVideoCameraImp) {
        customCamera = camera
    }

    fun observeLivePublishQuality(observe: Boolean, listener: Any?) {
        publishQualityObserved = observe
    }

    fun startVideoPreview(): Int {
        startCamera()
        return 0
    }

    /** The custom camera's preview: it renders into a VideoSurfaceView that it adds to the view. */
    fun startPreview(view: View, mode: Int, info: AthCatonPromptInfo) {
        promptInfo = info
        (view as? ViewGroup)?.addView(VideoSurfaceView(view.context))
        startCamera()
    }

    private fun startCamera() {
        previewing = true
        // a listener may unregister itself in its callback
        ArrayList(listeners).forEach { it.onStartPreview() }
    }

    fun stopVideoPreview() {
        previewing = false
    }

    fun stopLocalVideoStream(stop: Boolean): Int {
        localVideoStopped = stop
        return 0
    }

    fun enableAudioPlaySpectrum(enable: Boolean) {
        audioPlaySpectrum = enable
    }

    fun addSubscribe(channel: String, uid: String) {
        subscriptions.add("$channel/$uid")
    }

    fun removeSubscribe(channel: String, uid: String) {
        subscriptions.remove("$channel/$uid")
    }

    fun setRemoteVideoCanvas(canvas: ThunderVideoCanvas): Int? {
        remoteCanvases[canvas.uid] = canvas
        return 0
    }

    fun setRemoteCanvasScaleMode(uid: String, mode: Int): Int? {
        remoteScaleModes[uid] = mode
        return 0
    }

    fun stopAllRemoteVideoStreams(stop: Boolean) {
        allRemoteVideoStopped = stop
    }

    fun stopRemoteVideoStream(uid: String, stop: Boolean): Int? {
        remoteVideoStopped[uid] = stop
        return 0
    }

    fun stopRemoteAudioStream(uid: String, stop: Boolean): Int? {
        remoteAudioStopped[uid] = stop
        return 0
    }

    fun stopAllRemoteAudioStreams(stop: Boolean) {
        allRemoteAudioStopped = stop
    }
}
