/*
 * Why a watch failed: a player error, or no first frame in time.
 */
package com.yy.hiyo.voice.base.mediav1.protocal

enum class WatchFail {
    PLAY_ERROR,
    TIMEOUT
}
