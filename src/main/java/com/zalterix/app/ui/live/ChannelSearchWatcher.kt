/*
 * Debounces channel search edits. Each change cancels the pending job in the shared Ref and starts
 * another on the view lifecycle scope. After 300 ms that job stores the text as the last query,
 * which lets the polling loop skip it, and then calls filterChannels.
 */
package com.zalterix.app.ui.live

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ChannelSearchWatcher(
    private val searchJob: kotlin.jvm.internal.Ref.ObjectRef<kotlinx.coroutines.Job?>,
    private val fragment: LiveFragment,
    private val lastSearchQuery: kotlin.jvm.internal.Ref.ObjectRef<String>
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val searchText = s?.toString() ?: ""
        android.util.Log.d("LiveFragment", "Channel search text changed: '$searchText'")
        // Without this cancel, every keystroke would run its own filter call.
        searchJob.element?.cancel()
        searchJob.element = fragment.viewLifecycleOwner.lifecycleScope.launch {
            kotlinx.coroutines.delay(300) // Debounce
            lastSearchQuery.element = searchText
            fragment.viewModel.filterChannels(searchText)
        }
    }
}
