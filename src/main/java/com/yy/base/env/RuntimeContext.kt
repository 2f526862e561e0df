/*
 * Process-wide startup values kept as plain static fields; sApplicationContext stays null until
 * the app sets it.
 */
package com.yy.base.env

import android.content.Context

/**
 * What the app sets at its start.
 */
object RuntimeContext {
    @JvmField
    var sApplicationContext: Context? = null

    @JvmField
    var sPhoneType: Int = 0

    @JvmField
    var sIsLocalBuild = false

    @JvmStatic
    fun isLocalBuild(): Boolean = sIsLocalBuild
}
