// Stand-in for what the live-video SDK tells of the line stream that the audience is on.
package tv.athena.live.api.wath

import tv.athena.live.api.wath.bean.LineStreamInfo

class AudienceLineStreamInfoListener(val lineStreamInfo: LineStreamInfo)
