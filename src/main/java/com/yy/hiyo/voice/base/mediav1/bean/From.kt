/*
 * Fixed source tags, one per scene; tests expect NORMAL's "normal" in the player's statistics.
 */
package com.yy.hiyo.voice.base.mediav1.bean

/**
 * Where a watch comes from; source is the scene tag that the CDN player's statistics carry.
 */
enum class From(val source: String) {
    NONE("none"),
    NORMAL("normal"),
    CHANGE_CODE_RATE("change_code_rate"),
    EXT_PREVIEW("ext_preview"),
    EXT_LIST_PREVIEW("ext_list_preview"),
    SWIPE_LIST_PREVIEW("swipe_list_preview")
}
