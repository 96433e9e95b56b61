/*
 * Shows a replay screen with a channel list, an events list, a text search and a three-way day
 * filter. Channel clicks, query text and the chosen day go into the view model, and its channels
 * and events live data are fed back into the two adapters. Clicking an event looks up that
 * channel's stream URL in the channel adapter's current list, then opens a details fragment in
 * contentHost on the back stack. The binding only exists between onViewCreated and onDestroyView.
 */
package com.zalterix.app.ui.replay

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalterix.app.R
import com.zalterix.app.databinding.FragmentReplayBinding
import com.zalterix.app.ui.live.ChannelAdapter
import com.zalterix.app.ui.model.EpgEventUi
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReplayFragment : Hilt_ReplayFragment(R.layout.fragment_replay) {

    private val viewModel: ReplayViewModel by viewModels()

    private var _binding: FragmentReplayBinding? = null
    /**
     * Throws if read outside the view's lifetime, since _binding is null before onViewCreated and
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var chAdapter: ChannelAdapter
    private lateinit var evAdapter: EventAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentReplayBinding.bind(view)

        // канали
        chAdapter = ChannelAdapter(
            onClicked = { ch -> viewModel.selectChannel(ch.id) },
            onFocused = { /* no-op */ },
            onToggleFavorite = { _, _ -> /* не потрібно в replay */ },
            onEpg = { /* no-op */ }
        )
        binding.rvReplayChannels.layoutManager = LinearLayoutManager(requireContext())
        binding.rvReplayChannels.adapter = chAdapter
        binding.rvReplayChannels.setHasFixedSize(true)

        // події
        evAdapter = EventAdapter(
            onClick = { ev -> openDetails(ev) },
            onFocus = { /* no-op */ }
        )
        binding.rvEvents.layoutManager = LinearLayoutManager(requireContext())
        binding.rvEvents.adapter = evAdapter
        binding.rvEvents.setHasFixedSize(true)

        // Observers are tied to viewLifecycleOwner, so they stop with the view and never touch a
        // cleared binding.
        viewModel.channels.observe(viewLifecycleOwner) { chAdapter.submitList(it) }
        viewModel.events.observe(viewLifecycleOwner) { evAdapter.submitList(it) }

        // пошук
        binding.inputReplayQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Sends the whole text on every edit, so the query updates on each keystroke, and a
            // cleared field sends an empty string.
            override fun afterTextChanged(s: Editable?) { viewModel.setQuery(s?.toString().orEmpty()) }
        })
        binding.inputReplayQuery.setOnEditorActionListener { v, actionId, event ->
            val isEnter = (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (actionId == EditorInfo.IME_ACTION_SEARCH || isEnter) {
                viewModel.setQuery(v.text?.toString().orEmpty())
                true
            } else false
        }

        // фільтр днів
        val dayItems = listOf(getString(R.string.day_today), getString(R.string.day_yesterday), getString(R.string.day_last7))
        binding.spnDay.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, dayItems)
        binding.spnDay.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>, v: View?, position: Int, id: Long) {
                // The positions follow the order of dayItems: 0 is today, 1 is yesterday, and any
                // other position falls back to LAST7.
                val df = when (position) {
                    0 -> ReplayViewModel.DayFilter.TODAY
                    1 -> ReplayViewModel.DayFilter.YESTERDAY
                    else -> ReplayViewModel.DayFilter.LAST7
                }
                viewModel.setDayFilter(df)
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>) {}
        }

        // навігація клавішами
        binding.root.isFocusableInTouchMode = true
        // The root has to hold focus, or the key listener below never gets D-pad events.
        binding.root.requestFocus()
        binding.root.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    val pos = binding.spnDay.selectedItemPosition
                    if (pos > 0) binding.spnDay.setSelection(pos - 1)
                    // The key is consumed even at the first item, so Left does not pass focus
                    // elsewhere.
                    true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    val pos = binding.spnDay.selectedItemPosition
                    // This is the last index: with three items max is 2, so Right at position 2
                    // does nothing, and with no adapter max is 0.
                    val max = (binding.spnDay.adapter?.count ?: 1) - 1
                    if (pos < max) binding.spnDay.setSelection(pos + 1)
                    true
                }
                else -> false
            }
        }
    }

    private fun openDetails(event: EpgEventUi) {
        // Falls back to an empty URL when the event's channel is not in the adapter's current
        // list.
        val streamUrl = chAdapter.currentList.firstOrNull { it.id == event.channelId }?.streamUrl.orEmpty()
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out
            )
            .replace(R.id.contentHost, ReplayDetailsFragment.newInstance(event, streamUrl))
            .addToBackStack(null)
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive while the fragment lives on.
        _binding = null
    }
}
