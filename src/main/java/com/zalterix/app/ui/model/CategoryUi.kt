/*
 * Holds one category's id, display title and item count for the UI.
 */
package com.zalterix.app.ui.model

data class CategoryUi(
    val id: String,
    val title: String,
    val count: Int
)
