package com.yy.appbase.extension

import android.view.View
import android.view.ViewGroup

/** The child at index, or null where there is none. */
operator fun ViewGroup.get(index: Int): View? = getChildAt(index)
