/*
 * Shows the details of one event and starts playback of it. newInstance packs the event and a
 * stream URL into the arguments; onViewCreated reads them back, fills the title, the time range
 * and the description, and wires the play button. The button opens PlayerActivity with the URL,
 * the event title and the start and end times. The view binding is held only between onViewCreated
 * and onDestroyView.
 */
package com.zalterix.app.ui.replay

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zalterix.app.R
import com.zalterix.app.databinding.FragmentReplayDetailsBinding
import com.zalterix.app.ui.model.EpgEventUi
import com.zalterix.app.ui.player.PlayerActivity
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class ReplayDetailsFragment : Fragment(R.layout.fragment_replay_details) {

    companion object {
        private const val ARG_EVENT = "event"
        private const val ARG_STREAM_URL = "streamUrl"
        /**
         * onViewCreated requires these arguments, so the fragment must be created through this
         * method; a missing event crashes there.
         */
        fun newInstance(event: EpgEventUi, streamUrl: String) =
            ReplayDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_EVENT, event)
                    putString(ARG_STREAM_URL, streamUrl)
                }
            }
    }

    private var _binding: FragmentReplayDetailsBinding? = null
    /**
     * Valid only while the view exists; reading it after onDestroyView throws.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentReplayDetailsBinding.bind(view)

        // API 33 and later use the typed getParcelable, older versions the deprecated one; on
        // both, !! makes a missing event throw.
        val event: EpgEventUi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requireArguments().getParcelable(ARG_EVENT, EpgEventUi::class.java)!!
        else @Suppress("DEPRECATION") requireArguments().getParcelable<EpgEventUi>(ARG_EVENT)!!
        // A missing URL becomes an empty string and is still passed to the player.
        val streamUrl: String = requireArguments().getString(ARG_STREAM_URL, "")

        binding.title.text = event.title
        // Same pattern and zone as the list rows, so details match the row text.
        val fmt = DateTimeFormatter.ofPattern("EEE, dd.MM  HH:mm").withZone(ZoneId.systemDefault())
        binding.time.text =
            "${fmt.format(Instant.ofEpochMilli(event.startUtcMillis))}  –  ${fmt.format(Instant.ofEpochMilli(event.endUtcMillis))}"
        // A null description shows as empty text.
        binding.description.text = event.description ?: ""

        binding.btnPlay.setOnClickListener {
            val ctx: Context = requireContext()
            // channel_name carries the event title; start_ms and end_ms are the raw UTC epoch
            // milliseconds.
            val intent = Intent(ctx, PlayerActivity::class.java)
                .putExtra("stream_url", streamUrl)
                .putExtra("channel_name", event.title)
                .putExtra("start_ms", event.startUtcMillis)
                .putExtra("end_ms", event.endUtcMillis)
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view.
        _binding = null
    }
}
