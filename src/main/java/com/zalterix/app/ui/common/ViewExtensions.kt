/*
 * Focus helpers for views: both turn off the platform focus highlight on API 26 and later, and one
 * also scales the view on focus.
 */
package com.zalterix.app.ui.common

import android.os.Build
import android.view.View

fun View.applyFocusScale() {
    // Disable the default focus highlight
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        defaultFocusHighlightEnabled = false
    }
    // Replaces any earlier focus listener: the view grows to 1.04x over 110 ms on focus and
    // returns to 1x on blur.
    setOnFocusChangeListener { v, hasFocus ->
        v.animate()
            .scaleX(if (hasFocus) 1.04f else 1.0f)
            .scaleY(if (hasFocus) 1.04f else 1.0f)
            .setDuration(110)
            .start()
    }
}

fun View.disableDefaultFocusGlow() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        defaultFocusHighlightEnabled = false
    }
}
