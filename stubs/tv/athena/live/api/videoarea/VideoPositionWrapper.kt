// Stand-in for the live-video SDK's position of a video in a multi-video layout.
package tv.athena.live.api.videoarea

class VideoPositionWrapper
