/*
 * Mutable snapshot of one watch: its view, stream, progress, video size and source, starting empty
 * and ended.
 */
package com.yy.hiyo.voice.base.mediav1.bean

import android.view.ViewGroup

/**
 * What a watcher is watching now; from is set by the app.
 */
class WatchState {
    var watchingView: ViewGroup? = null
    var watchingStream: StreamInfo? = null
    var state: State = State.END
    var width = 0
    var height = 0
    var from: From = From.NONE
}
