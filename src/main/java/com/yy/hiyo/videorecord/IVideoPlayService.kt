/*
 * Service that starts the video play SDK and reports the result through a callback.
 */
package com.yy.hiyo.videorecord

interface IVideoPlayService {
    fun initVideoPlaySdk(callback: VideoSdkSoInitCallback)
}
