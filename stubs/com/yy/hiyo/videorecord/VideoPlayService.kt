// Stand-in for the video SDK's native loader: nothing is loaded, so init completes on the main thread.
package com.yy.hiyo.videorecord

import android.os.Handler
import android.os.Looper

class VideoPlayService : IVideoPlayService {
    override fun initVideoPlaySdk(callback: VideoSdkSoInitCallback) {
        Handler(Looper.getMainLooper()).post { callback.initComplete(true) }
    }
}
