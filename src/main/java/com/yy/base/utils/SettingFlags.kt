/*
 * Reads typed values from one private preferences file through the application context on each
 * call.
 */
package com.yy.base.utils

import android.content.Context
import android.content.SharedPreferences
import com.yy.base.env.RuntimeContext

/**
 * The app's local setting flags, kept in the SharedPreferences file "setting_flags".
 */
object SettingFlags {

    private fun prefs(): SharedPreferences =
        RuntimeContext.sApplicationContext!!.getSharedPreferences("setting_flags", Context.MODE_PRIVATE)

    @JvmStatic
    fun getIntValue(key: String, defaultValue: Int): Int = prefs().getInt(key, defaultValue)

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs().getBoolean(key, defaultValue)
}
