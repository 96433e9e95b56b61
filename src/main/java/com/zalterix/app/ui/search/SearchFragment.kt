/*
 * Search screen. Every change to the query text goes to SearchViewModel.search, and the results
 * LiveData fills a vertical list that reuses the live channel adapter. Tapping a result opens
 * PlayerActivity with the channel's stream URL and name as extras. The favourite button writes the
 * opposite of the channel's current flag through the view model.
 */
package com.zalterix.app.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalterix.app.R
import com.zalterix.app.databinding.FragmentSearchBinding
import com.zalterix.app.ui.live.LiveChannelAdapter
import com.zalterix.app.ui.player.PlayerActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment(R.layout.fragment_search) {

    private val viewModel: SearchViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentSearchBinding.bind(view)

        val adapter = LiveChannelAdapter()
        adapter.onChannelClicked = { ch ->
            startActivity(
                Intent(requireContext(), PlayerActivity::class.java)
                    .putExtra("stream_url", ch.streamUrl)
                    .putExtra("channel_name", ch.name)
            )
        }
        // The new value is the negation of the flag on the item the adapter holds; the adapter's
        // boolean argument is ignored.
        adapter.onFavoriteToggle = { ch, _ -> viewModel.setFavorite(ch.id, !ch.isFavorite) }
        binding.rvResults.layoutManager = LinearLayoutManager(requireContext())
        binding.rvResults.adapter = adapter

        // Observed with the view lifecycle, so updates stop when the view is destroyed even if the
        // fragment itself remains.
        viewModel.results.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // A null or empty field sends an empty query, so clearing the field still calls search.
        binding.inputQuery.doAfterTextChanged { viewModel.search(it?.toString().orEmpty()) }
    }
}
