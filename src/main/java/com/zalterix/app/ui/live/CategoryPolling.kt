/*
 * Polls the category search box every 200 ms while the coroutine is active and the box has focus,
 * and calls filterCategories whenever the text differs from the shared last query. The debounced
 * watcher writes the same Ref, so the poll skips text that the watcher has already filtered.
 */
package com.zalterix.app.ui.live

import kotlinx.coroutines.isActive

internal suspend fun CategoryPolling(
    fragment: LiveFragment,
    lastCategorySearchQuery: kotlin.jvm.internal.Ref.ObjectRef<String>
) {
    var pollCount = 0
    // The loop ends on cancellation or as soon as the field loses focus.
    while (kotlinx.coroutines.currentCoroutineContext().isActive && fragment.binding.etSearch.hasFocus()) {
        pollCount++
        val currentText = fragment.binding.etSearch.text?.toString() ?: ""
        android.util.Log.d("LiveFragment", "Category Poll #$pollCount: currentQuery='$currentText', lastQuery='${lastCategorySearchQuery.element}', hasFocus=${fragment.binding.etSearch.hasFocus()}")
        // Null text counts as empty, so clearing a non-empty query still triggers
        // filterCategories("").
        if (currentText != lastCategorySearchQuery.element) {
            android.util.Log.d("LiveFragment", "Category search text changed via polling: '$currentText' (was: '${lastCategorySearchQuery.element}')")
            lastCategorySearchQuery.element = currentText
            fragment.viewModel.filterCategories(currentText)
        }
        kotlinx.coroutines.delay(200)
    }
    android.util.Log.d("LiveFragment", "Category polling stopped after $pollCount iterations")
}
