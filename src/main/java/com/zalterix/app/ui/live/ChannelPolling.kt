/*
 * Polls the channel search box every 200 ms while the coroutine is active and the box has focus.
 * It calls filterChannels when the text differs from the last query, which the channel watcher
 * also updates. It then records the new text so that the same value is not filtered twice by the
 * poll.
 */
package com.zalterix.app.ui.live

import kotlinx.coroutines.isActive

internal suspend fun ChannelPolling(
    fragment: LiveFragment,
    lastSearchQuery: kotlin.jvm.internal.Ref.ObjectRef<String>
) {
    var pollCount = 0
    // Losing focus ends the loop, and so does cancellation of the calling scope.
    while (kotlinx.coroutines.currentCoroutineContext().isActive && fragment.binding.etSearchChannels.hasFocus()) {
        pollCount++
        val currentText = fragment.binding.etSearchChannels.text?.toString() ?: ""
        android.util.Log.d("LiveFragment", "Poll #$pollCount: currentQuery='$currentText', lastQuery='${lastSearchQuery.element}', hasFocus=${fragment.binding.etSearchChannels.hasFocus()}")
        // A null Editable reads as "", so emptying the box still sends a filter call.
        if (currentText != lastSearchQuery.element) {
            android.util.Log.d("LiveFragment", "Channel search text changed via polling: '$currentText' (was: '${lastSearchQuery.element}')")
            lastSearchQuery.element = currentText
            fragment.viewModel.filterChannels(currentText)
        }
        kotlinx.coroutines.delay(200) // Poll every 200ms
    }
    android.util.Log.d("LiveFragment", "Polling stopped after $pollCount iterations")
}
