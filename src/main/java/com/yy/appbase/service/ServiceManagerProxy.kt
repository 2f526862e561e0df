/*
 * A map from Class to service: setService replaces any earlier entry, and getService casts the
 * match.
 */
package com.yy.appbase.service

/**
 * The app's service registry: one service for each interface.
 */
object ServiceManagerProxy {
    private val services = HashMap<Class<*>, Any>()

    @JvmStatic
    fun <T : Any> setService(clazz: Class<T>, service: T) {
        services[clazz] = service
    }

    @JvmStatic
    fun <T> getService(clazz: Class<T>): T? = clazz.cast(services[clazz])
}
