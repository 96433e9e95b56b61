/*
 * Maps a list index to the key of the string at that index.
 */
package com.zalterix.app.ui.settings

class StartCategoryItemKey(
    private val key: (String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
