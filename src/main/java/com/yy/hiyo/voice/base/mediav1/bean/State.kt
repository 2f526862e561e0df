/*
 * Watch progress: LOADING before the first frame, PLAYING after it, END once stopped.
 */
package com.yy.hiyo.voice.base.mediav1.bean

enum class State {
    LOADING,
    PLAYING,
    END
}
