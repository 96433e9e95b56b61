/*
 * Channel display model; number and logo may be null, and favorite defaults to false.
 */
package com.zalterix.app.ui.model

data class ChannelUi(
    val id: String,
    val name: String,
    val number: Int? = null,
    val logoUrl: String? = null,
    val isFavorite: Boolean = false,
    val streamUrl: String,
    val categoryId: String
)
