/*
 * Shows two horizontal rows of the latest movies and series, and a hero panel for the item focused
 * most recently. Both row adapters pass focus to the view model through setHero, and the fragment
 * observes the hero LiveData and binds it into the panel. Clicking a card or the panel opens a
 * details screen. The binding exists only between onViewCreated and onDestroyView.
 */
package com.zalterix.app.ui.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.zalterix.app.R
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.ChannelType
import com.zalterix.app.databinding.FragmentHomeVodBinding
import com.zalterix.app.ui.model.VodUi
import com.zalterix.app.ui.vod.VodDetailsFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeVodFragment : Hilt_HomeVodFragment(R.layout.fragment_home_vod) {

    private val viewModel: HomeVodViewModel by viewModels()

    /**
     * Set to null in onDestroyView so a destroyed view tree is not kept, and binding throws if it
     * is read outside that window.
     */
    private var _binding: FragmentHomeVodBinding? = null
    private val binding get() = _binding!!

    private lateinit var moviesAdapter: HomeVodRowAdapter
    private lateinit var seriesAdapter: HomeVodRowAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentHomeVodBinding.bind(view)

        // The two adapters share the same click and focus callbacks, and only isSeries differs,
        // which selects the card sizes.
        moviesAdapter = HomeVodRowAdapter(
            isSeries = false,
            onClick = { item -> openDetails(item) },
            onFocus = { item -> viewModel.setHero(item) }
        )
        seriesAdapter = HomeVodRowAdapter(
            isSeries = true,
            onClick = { item -> openDetails(item) },
            onFocus = { item -> viewModel.setHero(item) }
        )

        binding.rvLatestMovies.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvLatestMovies.adapter = moviesAdapter
        binding.rvLatestSeries.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvLatestSeries.adapter = seriesAdapter

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // never touch a nulled binding.
        viewModel.latestMovies.observe(viewLifecycleOwner) { list ->
            moviesAdapter.submitItems(list)
        }
        viewModel.latestSeries.observe(viewLifecycleOwner) { list ->
            seriesAdapter.submitItems(list)
        }
        viewModel.hero.observe(viewLifecycleOwner) { item ->
            bindHero(item)
        }
    }

    private fun bindHero(item: Channel?) {
        // A null item leaves the previous hero content on screen.
        if (item == null) return
        // Backdrop image
        binding.ivHeroBackdrop.load(item.logoUrl)
        // Basic info
        binding.tvHeroTitle.text = item.title
        binding.tvHeroDesc.text = item.description.orEmpty()

        // Year is taken from the title; each field is hidden when blank
        val year = Regex("(19|20)\\d{2}").find(item.title)?.value
        binding.tvHeroYear.text = year.orEmpty()
        binding.tvHeroYear.visibility = if (!year.isNullOrBlank()) View.VISIBLE else View.GONE

        val duration = item.duration
        binding.tvHeroDuration.text = duration.orEmpty()
        binding.tvHeroDuration.visibility = if (!duration.isNullOrBlank()) View.VISIBLE else View.GONE

        val rating = item.rating
        binding.tvHeroRating.text = rating.orEmpty()
        binding.tvHeroRating.visibility = if (!rating.isNullOrBlank()) View.VISIBLE else View.GONE

        // Click hero = open details
        binding.heroContainer.setOnClickListener { openDetails(item) }
    }

    private fun openDetails(item: Channel) {
        // The item is treated as a series if either the flag or the type says so, and that choice
        // is passed to the details screen.
        val isSeries = item.isSeries || item.type == ChannelType.VOD_SERIES
        // Replaces contentHost in the parent manager, with fades for enter, exit and pop.
        // addToBackStack lets Back return here. Only the fields listed below are carried into
        // VodUi.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
            .replace(
                R.id.contentHost,
                VodDetailsFragment.newInstance(
                    VodUi(
                        id = item.id,
                        title = item.title,
                        posterUrl = item.logoUrl,
                        description = item.description,
                        duration = item.duration,
                        rating = item.rating,
                        streamUrl = item.streamUrl
                    ),
                    isSeries
                )
            )
            .addToBackStack(null)
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
