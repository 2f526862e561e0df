/*
 * Told when the camera preview starts; the tests count its calls.
 */
package com.yy.hiyo.voice.base.channelvoice

interface ICameraPreviewCallback {
    fun startPreview()
}
