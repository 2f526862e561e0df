/*
 * Test helpers shared by the Robolectric tests. startApp runs in each @Before, and setFlag writes
 * straight into the "setting_flags" file that SettingFlags reads, so a flag set here is seen by
 * the next read.
 */
package com.yy.voice

import android.app.Application
import android.content.Context
import com.yy.appbase.abtest.newab.NewABDefine
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.unifyconfig.BssCode
import com.yy.appbase.unifyconfig.UnifyConfig
import com.yy.base.env.RuntimeContext
import com.yy.hiyo.videorecord.IVideoPlayService
import com.yy.hiyo.videorecord.VideoPlayService
import org.robolectric.RuntimeEnvironment

/** What the app sets at its start, with the remote config and AB groups of an earlier test cleared. */
fun startApp(): Application {
    val app = RuntimeEnvironment.getApplication()
    RuntimeContext.sApplicationContext = app
    ServiceManagerProxy.setService(IVideoPlayService::class.java, VideoPlayService())
    BssCode.values().forEach { UnifyConfig.putConfigData(it, null) }
    // null leaves each test with no group, so group checks come out false until a test sets one.
    listOf(NewABDefine.CDN_MULTI_INSTANCE, NewABDefine.VOD_RENDER_MODE_2, NewABDefine.CDN_RENDER_DIRECT_SURFACE).forEach { it.test = null }
    return app
}

fun setFlag(key: String, value: Any) {
    val editor = RuntimeEnvironment.getApplication().getSharedPreferences("setting_flags", Context.MODE_PRIVATE).edit()
    // Ints are stored as Int and every other value is cast to Boolean, so any other type throws.
    if (value is Int) editor.putInt(key, value) else editor.putBoolean(key, value as Boolean)
    // commit writes synchronously, so the next read sees the value.
    editor.commit()
}
