/*
 * Reads the app's versionName and the device's ANDROID_ID afresh on each call, through
 * RuntimeContext's application context, and gives "" where either is null.
 */
package com.yy.appbase.http

import android.provider.Settings
import com.yy.base.env.RuntimeContext

/**
 * The app's version and the device's id, as every request header carries them.
 */
object CommonHttpHeader {

    @JvmStatic
    fun getAppVer(): String {
        // Throws if sApplicationContext has not been set yet.
        val context = RuntimeContext.sApplicationContext!!
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    @JvmStatic
    fun getHagoDeviceId(): String =
        Settings.Secure.getString(RuntimeContext.sApplicationContext!!.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
