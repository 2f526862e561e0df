// Stand-ins for the live-video SDK's player beans: a speaker's volume, and the statistics a CDN player reports with.
package tv.athena.live.player.bean

/**
 * ProxyAudioVolumeInfo has no members here, and PlayerStatisticsInfo only holds its eight values,
 * with from alone nullable.
 */
class ProxyAudioVolumeInfo

data class PlayerStatisticsInfo(
    val sceneId: Int,
    val uid: String,
    val channel: String,
    val appVer: String,
    val deviceId: String,
    val phoneType: String,
    val extra: String,
    val from: String?
)
