// Stand-ins for the live-video SDK's views: the local preview, which renders in its surface view, and a remote player's view.
package com.thunder.livesdk.video

import android.content.Context
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout

class ThunderPreviewView(context: Context) : FrameLayout(context) {
    val surfaceView: SurfaceView = SurfaceView(context).also { addView(it) }
}

class ThunderPlayerView(context: Context) : View(context)
