/*
 * Remote radio live config; radioPreload turns preloading on, and data may be null.
 */
package com.yy.appbase.unifyconfig.config

class RadioLiveConfig(val data: Data?) {

    class Data(val radioPreload: Boolean)
}
