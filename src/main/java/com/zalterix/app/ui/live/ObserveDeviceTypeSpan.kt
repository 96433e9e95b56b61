/*
 * Collects the device type and sets the channel grid to 3 columns for "mobile" and to channelSpan
 * otherwise.
 */
package com.zalterix.app.ui.live

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ObserveDeviceTypeSpan(
    fragment: LiveFragment,
    channelSpan: Int
) {
    fragment.prefsRepo.deviceType.collectLatest { type ->
        val span = if (type == "mobile") 3 else channelSpan
        // Only assigns the span count when it changes.
        if (fragment.channelGridLayoutManager.spanCount != span) {
            fragment.channelGridLayoutManager.spanCount = span
        }
    }
}
