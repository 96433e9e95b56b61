/*
 * Immutable channel record; favorite defaults to false, logo is optional.
 */
package com.zalterix.app.ui.live

data class LiveChannelItem(
    val id: String,
    val name: String,
    val streamUrl: String,
    val favorite: Boolean = false,
    val logoUrl: String? = null
)
