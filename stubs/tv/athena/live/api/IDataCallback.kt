// Stand-in for the live-video SDK's result callback.
package tv.athena.live.api

interface IDataCallback<T> {
    fun onDataLoaded(result: T)
}
