/*
 * Shows one movie or series from a Channel passed in the arguments: poster, title, a meta line and
 * the description. The play button opens PlayerActivity with the stream, and for a series the
 * active playlist's episodes load into a horizontal row. newInstance has to build the fragment so
 * that both argument keys are present. onViewCreated reads them, binds the views and wires the
 * buttons, and it calls setupEpisodes only for a series.
 */
package com.zalterix.app.ui.vod

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import coil.load

import com.zalterix.app.R
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.ChannelType
import com.zalterix.app.data.repository.ChannelRepository
import com.zalterix.app.data.repository.PlaylistRepository
import com.zalterix.app.databinding.FragmentVodDetailsBinding
import com.zalterix.app.ui.model.VodUi
import com.zalterix.app.ui.player.PlayerActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class VodDetailsFragment : Hilt_VodDetailsFragment(R.layout.fragment_vod_details) {

    /**
     * Set in onViewCreated and cleared in onDestroyView; reading binding outside that span throws.
     */
    private var _binding: FragmentVodDetailsBinding? = null

    @Inject lateinit var channelRepo: ChannelRepository
    @Inject lateinit var playlistRepo: PlaylistRepository

    private var episodesAdapter: VodEpisodeAdapter? = null

    companion object {
        private const val ARG_CHANNEL  = "channel"
        private const val ARG_IS_SERIES = "is_series"

        /**
         * Packs the VodUi into a Parcelable Channel whose type and isSeries flag follow isSeries,
         * because the Bundle carries the Channel rather than the UI model.
         */
        fun newInstance(vod: VodUi, isSeries: Boolean) = VodDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_CHANNEL, Channel(
                    id = vod.id, title = vod.title,
                    streamUrl = vod.streamUrl, logoUrl = vod.posterUrl, groupTitle = null,
                    type = if (isSeries) ChannelType.VOD_SERIES else ChannelType.VOD_MOVIE,
                    isVod = true, isSeries = isSeries,
                    description = vod.description,
                    duration = vod.duration, rating = vod.rating,
                ))
                putBoolean(ARG_IS_SERIES, isSeries)
            }
        }
    }

    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentVodDetailsBinding.bind(view)

        // Both branches throw if the channel argument is missing; API 33 and above use the typed
        // getParcelable overload.
        val channel   = requireArguments().let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelable(ARG_CHANNEL, Channel::class.java)!!
            else @Suppress("DEPRECATION") it.getParcelable<Channel>(ARG_CHANNEL)!!
        }
        // The channel's own isSeries flag is used only when the boolean key is absent.
        val isSeries  = requireArguments().getBoolean(ARG_IS_SERIES, channel.isSeries)

        binding.poster.load(channel.logoUrl)
        binding.typeLabel.text = if (isSeries) getString(R.string.series_title) else getString(R.string.movies_title)
        binding.title.text = channel.title

        // The first run of 19 or 20 plus two digits in the title becomes the year. For example,
        // "Heat 1995" with duration "2h 50m" and a null rating gives "1995  •  2h 50m", because
        // listOfNotNull drops the missing parts.
        val year = Regex("""(19|20)\d{2}""").find(channel.title)?.value
        binding.meta.text = listOfNotNull(year, channel.duration, channel.rating).joinToString("  •  ")
        binding.description.text = channel.description ?: ""

        if (isSeries) {
            setupEpisodes(channel)
        } else {
            binding.episodesLabel.visibility = View.GONE
            binding.rvEpisodes.visibility = View.GONE
        }

        binding.btnPlay.setOnClickListener {
            startActivity(
                Intent(requireContext(), PlayerActivity::class.java)
                    .putExtra("stream_url", channel.streamUrl)
                    .putExtra("channel_name", channel.title)
            )
        }
        binding.btnTrailer.setOnClickListener {
            Toast.makeText(requireContext(), R.string.trailer_not_available, Toast.LENGTH_SHORT).show()
        }
        binding.btnFavorite.setOnClickListener {
            Toast.makeText(requireContext(), R.string.feature_coming_soon, Toast.LENGTH_SHORT).show()
        }
        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setupEpisodes(channel: Channel) {
        val playlistId = playlistRepo.getActivePlaylistId()
        // Episodes cannot be fetched without an active playlist, so the row is hidden just as it
        // is for a movie.
        if (playlistId.isNullOrEmpty()) {
            binding.episodesLabel.visibility = View.GONE
            binding.rvEpisodes.visibility = View.GONE
            return
        }

        val ctx = requireContext()
        val adapter = VodEpisodeAdapter { episode ->
            startActivity(
                Intent(ctx, PlayerActivity::class.java)
                    .putExtra("stream_url", episode.streamUrl)
                    .putExtra("channel_name", episode.title)
            )
        }
        episodesAdapter = adapter
        binding.rvEpisodes.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
        binding.rvEpisodes.adapter = adapter
        binding.rvEpisodes.setHasFixedSize(true)
        binding.rvEpisodes.itemAnimator = null

        // Launched in the view's lifecycle scope, so the job is cancelled when the view is
        // destroyed and the binding it touches is still set while it runs.
        viewLifecycleOwner.lifecycleScope.launch {
            channelRepo.getEpisodesForSeries(playlistId, channel.id)
                .onSuccess { episodes ->
                    if (episodes.isEmpty()) {
                        // An empty list hides the row in the same way a failed fetch does below.
                        binding.episodesLabel.visibility = View.GONE
                        binding.rvEpisodes.visibility = View.GONE
                    } else {
                        adapter.submitList(episodes)
                        // Posted so it runs after the RecyclerView lays out the new items; before
                        // that, no holder exists at position 0 and ?. makes the call do nothing.
                        binding.rvEpisodes.post {
                            binding.rvEpisodes.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
                        }
                    }
                }
                .onFailure {
                    binding.episodesLabel.visibility = View.GONE
                    binding.rvEpisodes.visibility = View.GONE
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be released while the fragment itself
        // may stay in the back stack.
        _binding = null
    }
}
