/*
 * Receives the result of the video SDK's initialization as a success flag.
 */
package com.yy.hiyo.videorecord

interface VideoSdkSoInitCallback {
    fun initComplete(isSuccess: Boolean)
}
