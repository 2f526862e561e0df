// Stand-ins for the live-video SDK's RTC beans: a video canvas (the view a uid renders in) and the encoder config.
package com.thunder.livesdk

import android.view.View

class ThunderVideoCanvas(val view: View, val renderMode: Int, val uid: String)

data class ThunderVideoEncoderConfiguration(val playType: Int, val publishMode: Int)
