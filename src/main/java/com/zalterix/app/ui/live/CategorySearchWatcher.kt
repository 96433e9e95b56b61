/*
 * Debounces edits to the category search box. Each change cancels the job held in the shared Ref
 * and launches a new one on the view lifecycle scope. That job waits 300 ms, records the text as
 * the last query and then filters categories, so the polling loop sees it as already handled.
 */
package com.zalterix.app.ui.live

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class CategorySearchWatcher(
    private val categorySearchJob: kotlin.jvm.internal.Ref.ObjectRef<kotlinx.coroutines.Job?>,
    private val fragment: LiveFragment,
    private val lastCategorySearchQuery: kotlin.jvm.internal.Ref.ObjectRef<String>
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val searchText = s?.toString() ?: ""
        android.util.Log.d("LiveFragment", "Category search text changed: '$searchText'")
        // Cancelling first means that keystrokes 100 ms apart leave only the last text to be
        // filtered, because each delay is cut short.
        categorySearchJob.element?.cancel()
        categorySearchJob.element = fragment.viewLifecycleOwner.lifecycleScope.launch {
            kotlinx.coroutines.delay(300) // Debounce
            lastCategorySearchQuery.element = searchText
            fragment.viewModel.filterCategories(searchText)
        }
    }
}
