/*
 * Hands out a fresh, empty JSONObject on every call.
 */
package com.yy.base.utils.json

import org.json.JSONObject

object JsonParser {

    @JvmStatic
    fun obtainJSONObject(): JSONObject = JSONObject()
}
