// Stand-in for the video SDK's custom camera, opened for an activity.
package com.ycloud.adapteriath

import android.app.Activity

class ATHCustomVideoCameraImp(val activity: Activity)
