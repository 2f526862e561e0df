/*
 * True for any non-null, non-empty string, so " " counts as not empty.
 */
package com.yy.base.utils

object StringUtils {

    @JvmStatic
    fun isNotEmpty(str: String?): Boolean = !str.isNullOrEmpty()
}
