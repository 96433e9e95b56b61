/*
 * Plain value holding a rail entry's id, icon resource and label.
 */
package com.zalterix.app.ui.rail

data class RailItem(val id: Int, val iconRes: Int, val label: String)
