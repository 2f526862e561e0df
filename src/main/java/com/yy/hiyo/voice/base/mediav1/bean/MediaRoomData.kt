/*
 * Mutable per-room media data; tests expect cdnHasPlayFail to be set after a player error.
 */
package com.yy.hiyo.voice.base.mediav1.bean

class MediaRoomData {
    var sceneId: Long = 0L
    var cdnHasPlayFail = false
}
