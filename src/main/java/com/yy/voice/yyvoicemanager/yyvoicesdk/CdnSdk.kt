/*
 * Binds a MediaSdkCallback and pushes play status changes to it.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

interface CdnSdk {
    fun bindSdk(callback: MediaSdkCallback?)
    fun notifyPlayStatus(status: Int, reason: Int)
}
