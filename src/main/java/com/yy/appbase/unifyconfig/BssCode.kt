/*
 * Keys for remote config data; tests reset each one to null before running.
 */
package com.yy.appbase.unifyconfig

/**
 * The codes of the remote configs.
 */
enum class BssCode {
    MULTIVIDEO_ENABLE_BUFFER_DEVICES_CONFIG,
    RADIO_LIVE_CONFIG
}
