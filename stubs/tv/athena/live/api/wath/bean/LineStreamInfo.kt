// Stand-in for the live-video SDK's line of a CDN stream, with the video size it carries (0 x 0: audio only).
package tv.athena.live.api.wath.bean

data class LineStreamInfo(val streamName: String, val width: Int, val height: Int)
