// Stand-in for the remote-config service: answers the config put for a code, none until one is put.
package com.yy.appbase.unifyconfig

object UnifyConfig {
    private val configs = HashMap<BssCode, Any>()

    @JvmStatic
    fun putConfigData(code: BssCode, data: Any?) {
        if (data == null) configs.remove(code) else configs[code] = data
    }

    @JvmStatic
    fun getConfigData(code: BssCode): Any? = configs[code]
}
