/*
 * Shows a movie or series browser with a vertical category column on the left and a paged poster
 * grid on the right, plus search, a favorites filter and a sort spinner. Arguments choose the mode
 * and an optional starting category. Category focus and selection, query text, checkbox and sort
 * position are forwarded to VodViewModel setters, and the fragment renders the paging stream into
 * the grid and the category list into the column. D-pad keys are intercepted on both lists to wrap
 * up/down at the edges and to move focus between rail, categories and grid.
 */
package com.zalterix.app.ui.vod

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalterix.app.R
import com.zalterix.app.data.datastore.DevicePrefsRepository
import com.zalterix.app.data.repository.ChannelRepository
import com.zalterix.app.databinding.FragmentVodListBinding
import com.zalterix.app.ui.model.VodUi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class VodListFragment : Hilt_VodListFragment(R.layout.fragment_vod_list) {

    companion object {
        private const val ARG_IS_SERIES = "is_series"
        private const val ARG_INIT_CATEGORY = "init_category"
        /**
         * A null or empty initCategory is left out of the bundle, so getString later returns null
         * and no initial selection is attempted.
         */
        fun newMovies(initCategory: String? = null) = VodListFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_IS_SERIES, false)
                if (!initCategory.isNullOrEmpty()) putString(ARG_INIT_CATEGORY, initCategory)
            }
        }
        fun newSeries(initCategory: String? = null) = VodListFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_IS_SERIES, true)
                if (!initCategory.isNullOrEmpty()) putString(ARG_INIT_CATEGORY, initCategory)
            }
        }
    }

    private val viewModel: VodViewModel by viewModels()
    private var _binding: FragmentVodListBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, since _binding is null outside
     * that window.
     */
    private val binding: FragmentVodListBinding get() = _binding!!

    @Inject
    lateinit var prefsRepo: DevicePrefsRepository

    private lateinit var adapter: VodAdapter
    private lateinit var catAdapter: VodCategoryAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentVodListBinding.bind(view)
        val isSeries = requireArguments().getBoolean(ARG_IS_SERIES)
        val initialCat = requireArguments().getString(ARG_INIT_CATEGORY)

        // Poster width and height come from per-mode dimension resources and are handed to
        // VodAdapter for sizing cells.
        val w = resources.getDimensionPixelSize(
            if (isSeries) R.dimen.vod_series_w else R.dimen.vod_movie_w
        )
        val h = resources.getDimensionPixelSize(
            if (isSeries) R.dimen.vod_series_h else R.dimen.vod_movie_h
        )

        adapter = VodAdapter(
            onClick  = { openDetails(it, isSeries) },
            onFocus  = {},
            posterW  = w,
            posterH  = h
        )
        // Both focus and selection set the category, so moving the D-pad over the column already
        // refilters the grid without a click.
        catAdapter = VodCategoryAdapter(
            onFocused = { cat -> viewModel.setCategory(cat) },
            onSelected = { cat -> viewModel.setCategory(cat) }
        )

        // Left column (categories) ↔ Right grid (items)
        binding.rvVodCategories.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvVodCategories.adapter = catAdapter
        // Only ACTION_DOWN is acted on; returning false for other actions leaves them to the
        // default handling.
        binding.rvVodCategories.setOnKeyListenerForCells { v, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListenerForCells false
            val rv = v as RecyclerView
            var handled = false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                    val focusedChild = rv.focusedChild
                    val pos = if (focusedChild != null) rv.getChildAdapterPosition(focusedChild) else RecyclerView.NO_POSITION
                    val count = rv.adapter?.itemCount ?: 0
                    // With no items or no focused cell, up/down are consumed so focus cannot drift
                    // out of the column.
                    if (count == 0 || pos == RecyclerView.NO_POSITION) return@setOnKeyListenerForCells true
                    // Wraps at the ends: with 10 categories, up on position 0 scrolls to 9. Focus
                    // is requested in post because the target view holder may not be laid out
                    // until after the scroll.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && pos == 0) {
                        rv.scrollToPosition(count - 1)
                        rv.post { rv.findViewHolderForAdapterPosition(count - 1)?.itemView?.requestFocus() }
                        handled = true
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && pos == count - 1) {
                        rv.scrollToPosition(0)
                        rv.post { rv.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() }
                        handled = true
                    }
                }
                // The rail is looked up in the activity; the key is consumed even when no rail is
                // found.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // Left column -> Side rail
                    val rail = requireActivity().findViewById<RecyclerView?>(R.id.rvRail)
                    rail?.requestFocus()
                    handled = true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // Left column -> Right grid
                    binding.rvVod.requestFocus()
                    handled = true
                }
            }
            // Up/down away from the ends return false, so the RecyclerView's normal focus search
            // moves one row.
            handled
        }

        // Grid config; laid out on the RIGHT
        val spanFromRes = resources.getInteger(if (isSeries) R.integer.grid_span_series else R.integer.grid_span_movies)
        val lm = GridLayoutManager(requireContext(), spanFromRes)
        binding.rvVod.layoutManager = lm
        binding.rvVod.adapter = adapter
        binding.rvVod.setHasFixedSize(true)
        // With no item animator, paged updates appear without change animations.
        binding.rvVod.itemAnimator = null
        // Manual vertical wrap for grid edges
        binding.rvVod.setOnKeyListenerForCells { v, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListenerForCells false
            val rv = v as RecyclerView
            var handled = false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                    val focusedChild = rv.focusedChild
                    val pos = if (focusedChild != null) rv.getChildAdapterPosition(focusedChild) else RecyclerView.NO_POSITION
                    val count = rv.adapter?.itemCount ?: 0
                    // Unlike the category column, every up/down here is handled manually,
                    // including moves inside the grid.
                    val glm = rv.layoutManager as? GridLayoutManager ?: return@setOnKeyListenerForCells true
                    if (count == 0 || pos == RecyclerView.NO_POSITION) return@setOnKeyListenerForCells true
                    val span = glm.spanCount.takeIf { it > 0 } ?: return@setOnKeyListenerForCells true
                    // Column is pos % span, matching GridLayoutManager's default of one span per
                    // item.
                    val col = pos % span
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        val prevInColumn = pos - span
                        if (prevInColumn >= 0) {
                            rv.scrollToPosition(prevInColumn)
                            rv.post { rv.findViewHolderForAdapterPosition(prevInColumn)?.itemView?.requestFocus() }
                        } else {
                            // Up from the top row jumps to the bottom of the same column: span 4,
                            // count 10, pos 2 gives last 2 → 6, stopping because 6 + 4 is not
                            // below 10.
                            var last = col
                            while (last + span < count) last += span
                            rv.scrollToPosition(last)
                            rv.post { rv.findViewHolderForAdapterPosition(last)?.itemView?.requestFocus() }
                        }
                    } else {
                        // Down past the last row goes back to the top of the column: span 4, count
                        // 10, pos 9 gives next 13, which is out of range, so focus goes to column
                        // 1.
                        val nextInColumn = pos + span
                        if (nextInColumn < count) {
                            rv.scrollToPosition(nextInColumn)
                            rv.post { rv.findViewHolderForAdapterPosition(nextInColumn)?.itemView?.requestFocus() }
                        } else {
                            // col is never larger than pos, and pos is below count, so the first
                            // branch is taken whenever pos is valid.
                            val first = if (col < count) col else 0
                            rv.scrollToPosition(first)
                            rv.post { rv.findViewHolderForAdapterPosition(first)?.itemView?.requestFocus() }
                        }
                    }
                    // Up/down are consumed even if the posted lookup finds no view holder.
                    handled = true
                }
                // Left returns to the category column; right is not handled and falls through to
                // default focus search.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    binding.rvVodCategories.requestFocus()
                    handled = true
                }
            }
            handled
        }

        // Mobile override: force 3 columns
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each return
            // to that state.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                prefsRepo.deviceType.collectLatest { type ->
                    val span = if (type == "mobile") 3 else spanFromRes
                    // Span is assigned only when it changes, avoiding a needless relayout.
                    if (lm.spanCount != span) lm.spanCount = span
                }
            }
        }

        // Paging -> grid (right)
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest lets each new PagingData emission replace the one being submitted.
            viewModel.paging.collectLatest { data -> adapter.submitData(data) }
        }

        // Categories -> left + initial selection
        viewModel.categories.observe(viewLifecycleOwner) { list ->
            val cats = if (list.isEmpty()) listOf("ALL") else list
            catAdapter.submitList(cats)
            initialCat?.let { wanted ->
                val idx = cats.indexOfFirst { it.equals(wanted, ignoreCase = true) }
                if (idx >= 0) viewModel.setCategory(cats[idx])
            }
        }

        // Search
        binding.inputVodQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit sends the full current text, with null sent as an empty string.
            override fun afterTextChanged(s: Editable?) { viewModel.setQuery(s?.toString().orEmpty()) }
        })

        // Favorites only
        binding.cbFavOnly.setOnCheckedChangeListener { _, c -> viewModel.setFavoritesOnly(c) }

        // Sort
        val sortItems = listOf(
            getString(R.string.sort_az),
            getString(R.string.sort_za),
            getString(R.string.sort_newest)
        )
        binding.spnSort.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, sortItems)
        binding.spnSort.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, v: View?, position: Int, id: Long) {
                // Positions must follow the order of sortItems; any unexpected position falls back
                // to AZ.
                val sort = when (position) {
                    1 -> ChannelRepository.VodSort.ZA
                    2 -> ChannelRepository.VodSort.NEWEST
                    else -> ChannelRepository.VodSort.AZ
                }
                viewModel.setSort(sort)
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        // Kick off load
        if (isSeries) viewModel.loadSeries() else viewModel.loadMovies()
    }

    private fun openDetails(item: VodUi, isSeries: Boolean) {
        // The details fragment replaces contentHost and is added to the back stack, so Back
        // returns to this list.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            .replace(R.id.contentHost, VodDetailsFragment.newInstance(item, isSeries))
            .addToBackStack(null)
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

/** Keys go to the focused cell, not to its list, so each cell hands them on to the list's listener. */
private fun RecyclerView.setOnKeyListenerForCells(listener: View.OnKeyListener) {
    // The list keeps its own listener for when it holds focus itself. Each attached cell forwards
    // keys with the RecyclerView, not the cell, as the view, which is why the listeners cast v to
    // RecyclerView. Recycled cells get the listener set again whenever they reattach.
    setOnKeyListener(listener)
    addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) =
            view.setOnKeyListener { _, keyCode, event -> listener.onKey(this@setOnKeyListenerForCells, keyCode, event) }
        override fun onChildViewDetachedFromWindow(view: View) {}
    })
}
