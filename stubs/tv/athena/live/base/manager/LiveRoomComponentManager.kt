// Stand-in for the live-video SDK's room: one per room, made by the app, holding its watch (CDN)
// and broadcast (RTC) components and the stream rooms registered for broadcasts.
package tv.athena.live.base.manager

import tv.athena.live.api.IDataCallback
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.api.wath.WatchComponentApi

class LiveRoomComponentManager {
    val watchComponent = WatchComponentApi()
    val broadcastComponent = IBroadcastComponentApi()

    /** Registered stream room ids with their lines. */
    val broadcastRooms = LinkedHashMap<String, String?>()

    /** What the last leave was told: whether preloading stays on; null before any leave. */
    var leftWithPreload: Boolean? = null

    fun <T> getOtherComponentApi(clazz: Class<T>): T? = when (clazz) {
        WatchComponentApi::class.java -> clazz.cast(watchComponent)
        IBroadcastComponentApi::class.java -> clazz.cast(broadcastComponent)
        else -> null
    }

    fun leave(keepPreload: Boolean) {
        leftWithPreload = keepPreload
    }

    /** Answers the number of stream rooms registered after the call. */
    fun registerBroadcastByStreamRoomId(streamRoomId: String, line: String?, callback: IDataCallback<Int>?) {
        broadcastRooms[streamRoomId] = line
        callback?.onDataLoaded(broadcastRooms.size)
    }

    fun unRegisterBroadcastByStreamRoomId(streamRoomId: String, callback: IDataCallback<Int>?) {
        broadcastRooms.remove(streamRoomId)
        callback?.onDataLoaded(broadcastRooms.size)
    }
}
