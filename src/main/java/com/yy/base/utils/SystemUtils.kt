/*
 * Reads the flag on every call, so a change applies at once; the default is false.
 */
package com.yy.base.utils

object SystemUtils {

    /** Whether the developer's environment settings are shown, as the "show_env_setting" flag says. */
    @JvmStatic
    fun isShowEnvSetting(): Boolean = SettingFlags.getBoolean("show_env_setting", false)
}
