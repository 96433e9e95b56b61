/*
 * Inflates the rail item's binding under Theme_ZalteRix and checks that ids, dimensions, colours
 * and strings read from the packed resources match the R constants, that the theme resolves
 * colorPrimary to gtv_accent, and that it can host a MaterialButton.
 */
package com.zalterix.app

import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import com.zalterix.app.databinding.ItemRailBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The packed resources keep R.java's ids, and the app's theme carries the library widgets. */
@RunWith(RobolectricTestRunner::class)
class BuildTest {
    @Test
    fun bindingInflatesUnderAppThemeAndStringsResolveByRJavaId() {
        val app = RuntimeEnvironment.getApplication()
        val themed = ContextThemeWrapper(app, R.style.Theme_ZalteRix)
        // Inflating against a FrameLayout parent without attaching gives the root layout params,
        // so the layout's height in pixels can be compared.
        val rail = ItemRailBinding.inflate(LayoutInflater.from(themed), FrameLayout(themed), false)
        assertEquals(R.id.label, rail.label.id)
        assertEquals(app.resources.getDimensionPixelSize(R.dimen.rail_item_height), rail.root.layoutParams.height)
        // The true argument resolves references through to the final colour value held in data.
        val primary = TypedValue().also { themed.theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, it, true) }
        assertEquals(app.getColor(R.color.gtv_accent), primary.data)
        MaterialButton(themed) // throws unless the theme descends from MaterialComponents
        assertEquals("ZalteRix", app.getString(R.string.app_name))
    }
}
