/*
 * Video item for display; duration and rating are kept as text, and several fields may be null.
 */
package com.zalterix.app.ui.model

data class VodUi(
    val id: String,
    val title: String,
    val posterUrl: String?,
    val description: String?,
    val duration: String?,
    val rating: String?,
    val streamUrl: String
)
