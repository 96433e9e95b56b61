package com.zalterix.app.ui.settings

import androidx.compose.runtime.MutableState

/**
 * Click handler that makes item the selected category.
 */
internal class StartCategoryItemSelectAlt(
    private val item: String,
    private val selected: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selected.value = item
    }
}
