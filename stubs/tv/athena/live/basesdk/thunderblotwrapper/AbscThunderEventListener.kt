// Stand-in for the live-video SDK's listener of RTC events.
package tv.athena.live.basesdk.thunderblotwrapper

abstract class AbscThunderEventListener {
    open fun onStartPreview() {}
}
