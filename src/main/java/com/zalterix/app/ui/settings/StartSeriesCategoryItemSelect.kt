package com.zalterix.app.ui.settings

import androidx.compose.runtime.MutableState

/**
 * Click handler that makes item the selected series category.
 */
internal class StartSeriesCategoryItemSelect(
    private val item: String,
    private val selected: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selected.value = item
    }
}
