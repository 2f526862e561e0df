/*
 * Keeps one callback and forwards play status to it; statuses are dropped while none is bound.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk

class CdnSdkImpl : CdnSdk {
    private var callback: MediaSdkCallback? = null

    override fun bindSdk(callback: MediaSdkCallback?) {
        this.callback = callback
    }

    override fun notifyPlayStatus(status: Int, reason: Int) {
        callback?.onPlayStatus(status, reason)
    }
}
