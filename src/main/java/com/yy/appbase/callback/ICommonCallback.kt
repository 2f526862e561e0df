/*
 * Generic result callback: call on success, onFail with an error code and an optional message.
 */
package com.yy.appbase.callback

interface ICommonCallback<T> {
    /** The work is done. */
    fun call()

    fun onFail(errCode: Int, msg: String?)
}
