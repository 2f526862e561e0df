/*
 * Base stream type with uid and codeRate; CdnStreamInfo adds the SDK line and checks for it on
 * every read.
 */
package com.yy.hiyo.voice.base.mediav1.bean

abstract class StreamInfo {
    abstract val uid: Long
    abstract val codeRate: Int
}

/**
 * A CDN stream; lineInfo is the SDK's line of the stream, and a stream without one is not valid.
 */
data class CdnStreamInfo(
    override val uid: Long,
    override val codeRate: Int,
    val lineInfo: Any?
) : StreamInfo() {
    val isValid: Boolean
        get() = lineInfo != null
}
