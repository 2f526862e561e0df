/*
 * Wraps the remote buffer-devices config; the whole Data may be null, and so may each of its
 * fields.
 */
package com.yy.appbase.unifyconfig.config

/**
 * The device models that pre-buffer the published video; enableConfig false turns it off for all.
 */
class MultiVideoEnableBufferDevicesConfig(private val data: Data?) {

    fun getData(): Data? = data

    /**
     * deviceList holds device model names; tests match Build.MODEL against it.
     */
    class Data(val enableConfig: Boolean?, val deviceList: List<String>?)

    companion object {
        /** Models that buffer whatever the config lists; none is known yet. */
        val hardcodeDeviceList: List<String> = emptyList()
    }
}
