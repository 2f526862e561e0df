/*
 * Holds the room's MediaRoomData: a fresh one, unless the caller passes in one to share.
 */
package com.yy.hiyo.voice.base.mediav1.bean

class StateContainer(val roomData: MediaRoomData = MediaRoomData())
