package com.yy.voice.mediav1impl.watcher

/**
 * The watcher config: isEnabled picks the CDN player's first value, isSkipIdle drops the idle
 * status after the first frame.
 */
data class MediaStateWatcher(val isEnabled: Boolean, val isSkipIdle: Boolean)
