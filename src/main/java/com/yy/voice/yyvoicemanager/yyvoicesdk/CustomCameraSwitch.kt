/*
 * Reads its setting flag on every call, so a flip applies at the next check.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

import com.yy.base.utils.SettingFlags

/**
 * The app's own camera capture instead of the SDK's preview; off unless the setting flag is on.
 */
object CustomCameraSwitch {

    fun isEnabled(): Boolean = SettingFlags.getBoolean("custom_camera_switch", false)
}
