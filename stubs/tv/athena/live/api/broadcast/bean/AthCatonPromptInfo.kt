// Stand-in for the live-video SDK's description of a custom-camera preview.
package tv.athena.live.api.broadcast.bean

data class AthCatonPromptInfo(
    val uid: String,
    val streamId: String,
    val channelName: String,
    val deviceId: String,
    val flag: Boolean,
    val phoneType: String,
    val extra: String
)
