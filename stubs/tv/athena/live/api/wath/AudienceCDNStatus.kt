// Stand-in for the live-video SDK's state of the audience's CDN playback.
package tv.athena.live.api.wath

enum class AudienceCDNStatus { IDLE, PLAYING, END }
