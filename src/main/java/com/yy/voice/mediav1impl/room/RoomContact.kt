/*
 * A fun interface, so a lambda can act as the room, as the tests do.
 */
package com.yy.voice.mediav1impl.room

import com.yy.hiyo.voice.base.mediav1.bean.WatchState

/**
 * The room's side, told by its watchers when a watch state changes.
 */
fun interface RoomContact {
    fun onWatchStateChanged(cid: String, state: WatchState)
}
