// Stand-in for the video SDK's surface that the custom camera renders in.
package com.ycloud.api.videorecord

import android.content.Context
import android.view.SurfaceView

class VideoSurfaceView(context: Context) : SurfaceView(context)
