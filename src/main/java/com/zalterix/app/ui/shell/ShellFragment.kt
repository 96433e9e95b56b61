/*
 * Hosts the main screen: a collapsible navigation rail built on MotionLayout, a content area whose
 * child fragment is replaced on each rail click, and a header clock. A rail click stops playback
 * for every item except Live, sets the section title, swaps the child fragment through navigateTo
 * and collapses the rail. Preference flows collected while STARTED set the clock format and
 * visibility, the start categories and the hide flags, and each hide-flag change rebuilds the rail
 * through updateRailItems. Back is handled here only while the child back stack is empty. The
 * binding and the clock ticks live between onViewCreated and onDestroyView.
 */
package com.zalterix.app.ui.shell

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalterix.app.R
import com.zalterix.app.data.datastore.DevicePrefsRepository
import com.zalterix.app.databinding.FragmentShellBinding
import com.zalterix.app.ui.account.AccountFragment
import com.zalterix.app.ui.home.HomeVodFragment
import com.zalterix.app.ui.live.LiveFragment
import com.zalterix.app.ui.player.PlayerManager
import com.zalterix.app.ui.playlist.PlaylistFragment
import com.zalterix.app.ui.rail.RailAdapter
import com.zalterix.app.ui.replay.ReplayFragment
import com.zalterix.app.ui.search.SearchFragment
import com.zalterix.app.ui.section.SectionFragment
import com.zalterix.app.ui.settings.SettingsFragment
import com.zalterix.app.ui.vod.VodListFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class ShellFragment : Hilt_ShellFragment(R.layout.fragment_shell) {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so binding throws a NullPointerException
     * if read outside that window.
     */
    private var _binding: FragmentShellBinding? = null
    private val binding get() = _binding!!

    @Inject lateinit var playerManager: PlayerManager
    @Inject lateinit var prefsRepo: DevicePrefsRepository
    private lateinit var railAdapter: RailAdapter

    /**
     * Time in milliseconds of the last back press that showed the toast. Starting at 0 means the
     * first press always falls outside the 2-second window.
     */
    private var lastBackPressedAt = 0L
    /**
     * Cached from preference flows and handed to the VodListFragment factories when Movies or
     * Series is chosen. They stay null until the flows emit.
     */
    private var startVodCategory: String? = null
    private var startSeriesCategory: String? = null

    // Updated from the time24h preference flow.
    var is24hClock: Boolean = true
    /**
     * Runs on the main looper, so the runnable may touch views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Repaints and then reposts itself every 60 s. Ticks are counted from the first run, not from
     * minute boundaries.
     */
    private val clockRunnable = object : Runnable {
        override fun run() {
            binding.tvClock.text = formatNow()
            handler.postDelayed(this, 60_000)
        }
    }

    /** True while the matching page is hidden from the rail. */
    var hideMovies: Boolean = false
    /**
     * Like hideLive below, this is read only by the filter in updateRailItems.
     */
    var hideSeries: Boolean = false

    var hideLive: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentShellBinding.bind(view)
        // Turns off system-bar insetting for the window. The padding below then supplies the
        // spacing on three sides, and the left side gets none.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)

        // Safe-area padding on every side except the left.
        val safe = resources.getDimensionPixelSize(R.dimen.safe_area)
        view.setPadding(0, safe, safe, safe)

        // Tapping the scrim closes the rail.
        binding.railMotion.findViewById<View>(R.id.railScrim)?.setOnClickListener {
            binding.railMotion.transitionToStart()
        }
        // Progress 0 is the start, collapsed state.
        binding.railMotion.progress = 0f
        binding.railMotion.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
            ) {
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float,
            ) {
            }

            // Only completed transitions update the adapter. Ending on R.id.end marks it expanded,
            // and any other end state marks it collapsed.
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                railAdapter.setExpanded(currentId == R.id.end)
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout,
                triggerId: Int,
                positive: Boolean,
                progress: Float,
            ) {
            }
        })

        railAdapter = RailAdapter(
            onClick = onItemClick@{ item ->
                if (item.id != R.id.nav_live) {
                    playerManager.stopAll()
                }
                when (item.id) {
                    R.id.nav_live -> {
                        binding.tvSectionTitle.setText(R.string.live_channels_title)
                        navigateTo(LiveFragment())
                    }
                    R.id.nav_catchup -> {
                        binding.tvSectionTitle.setText(R.string.replay_title)
                        navigateTo(ReplayFragment())
                    }
                    R.id.nav_movies -> {
                        binding.tvSectionTitle.setText(R.string.movies_title)
                        navigateTo(VodListFragment.newMovies(startVodCategory))
                    }
                    R.id.nav_series -> {
                        binding.tvSectionTitle.setText(R.string.series_title)
                        navigateTo(VodListFragment.newSeries(startSeriesCategory))
                    }
                    R.id.nav_search -> {
                        Log.d("ShellFragment", "Search navigation clicked!")
                        binding.tvSectionTitle.setText(R.string.search_title)
                        navigateTo(SearchFragment())
                    }
                    R.id.nav_home -> {
                        binding.tvSectionTitle.setText(R.string.home_title)
                        navigateTo(HomeVodFragment())
                    }
                    R.id.nav_playlist -> {
                        binding.tvSectionTitle.setText(R.string.playlist_title)
                        navigateTo(PlaylistFragment())
                    }
                    R.id.nav_account -> {
                        binding.tvSectionTitle.setText(R.string.account_title)
                        navigateTo(AccountFragment())
                    }
                    R.id.nav_settings -> {
                        binding.tvSectionTitle.setText(R.string.settings_title)
                        navigateTo(SettingsFragment())
                    }
                    // Shows a placeholder SectionFragment with the reload title and a fixed
                    // message.
                    R.id.nav_reload -> {
                        binding.tvSectionTitle.setText(R.string.reload_title)
                        navigateTo(SectionFragment.newInstance(getString(R.string.reload_title), "Refreshing..."))
                    }
                    // Returns early and skips the rail collapse because the activity is finishing.
                    R.id.nav_exit -> {
                        requireActivity().finish()
                        return@onItemClick
                    }
                }
                // Reached by every item except Exit.
                binding.railMotion.transitionToStart()
            },
        )

        binding.rvRail.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRail.setHasFixedSize(true)
        binding.rvRail.adapter = railAdapter

        // Back collapses an expanded rail first; a second back within 2s
        // asks to confirm the exit. While a details page is open, back closes it instead.
        val backCallback = requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            childFragmentManager.backStackEntryCount == 0,
        ) {
            // The rail counts as open once it is over 20% expanded, so a partly opened rail is
            // also collapsed. Focus moves to the content first so it doesn't stay on rail rows.
            if (binding.railMotion.progress > 0.2f) {
                binding.rvRail.clearFocus()
                binding.contentHost.requestFocus()
                binding.railMotion.transitionToStart()
            } else {
                val now = System.currentTimeMillis()
                // Example: a press at 10 000 ms toasts and records the time. A press at 11 500 ms
                // (1 500 < 2 000) opens the dialog, but one at 12 500 ms toasts again. The
                // timestamp is not reset by the dialog.
                if (now - lastBackPressedAt < 2000L) {
                    showExitConfirm()
                } else {
                    lastBackPressedAt = now
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.press_back_again_to_exit),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        }
        // Keeps the callback in step with the child back stack. navigateTo adds no entries, so any
        // entries come from other child transactions.
        childFragmentManager.addOnBackStackChangedListener { backCallback.isEnabled = childFragmentManager.backStackEntryCount == 0 }

        // The first section is added only when there are no child fragments, so a child that the
        // FragmentManager restores is kept.
        if (childFragmentManager.fragments.isEmpty()) {
            navigateTo(LiveFragment())
        }

        // The direct call paints the clock at once and schedules the next tick.
        clockRunnable.run()
        
        // Observe dynamic preferences
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

                // Collection stops when the view drops below STARTED and restarts when it is
                // STARTED again.
                prefsRepo.showClock.collectLatest { show ->
                    binding.tvClock.visibility = if (show) View.VISIBLE else View.GONE
                }
            }
        }
        
        // collectLatest suspends until its flow completes, so each flow gets its own launch to be
        // collected concurrently.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    prefsRepo.startVodCategory.collectLatest { startVodCategory = it }
                }
                launch {
                    prefsRepo.startSeriesCategory.collectLatest { startSeriesCategory = it }
                }
                launch {
                    // Each hide flag rebuilds the whole rail list from its current flag values.
                    prefsRepo.hideLivePage.collectLatest {
                        hideLive = it
                        updateRailItems()
                    }
                }
                launch {
                    prefsRepo.hideMoviesPage.collectLatest {
                        hideMovies = it
                        updateRailItems()
                    }
                }
                launch {
                    prefsRepo.hideSeriesPage.collectLatest {
                        hideSeries = it
                        updateRailItems()
                    }
                }
                launch {
                    prefsRepo.time24h.collectLatest {
                        is24hClock = it
                        // Repaints at once so a format change shows without waiting for the next
                        // tick.
                        binding.tvClock.text = formatNow()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // railAdapter is already set because onViewCreated runs before onResume.
        updateRailItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The null token removes every pending clock tick, so none runs after _binding is cleared
        // below.
        handler.removeCallbacksAndMessages(null)
        _binding = null
    }

    /**
     * Replaces without addToBackStack, so the previous section is dropped and back does not return
     * to it. The four fades cover enter, exit, pop enter and pop exit.
     */
    private fun navigateTo(f: Fragment) {
        childFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
            .replace(R.id.contentHost, f)
            .commit()
    }

    /**
     * Builds the full list in a fixed order, then hands the visible part to the adapter.
     */
    fun updateRailItems() {
        val railItems = listOf(
            RailAdapter.RailItem(R.id.nav_search, getString(R.string.nav_search), R.drawable.ic_search),
            RailAdapter.RailItem(R.id.nav_home, getString(R.string.nav_home), R.drawable.ic_home),
            RailAdapter.RailItem(R.id.nav_live, getString(R.string.nav_live), R.drawable.ic_tv),
            RailAdapter.RailItem(R.id.nav_catchup, getString(R.string.nav_catchup), R.drawable.ic_replay),
            RailAdapter.RailItem(R.id.nav_movies, getString(R.string.nav_movies), R.drawable.ic_movie),
            RailAdapter.RailItem(R.id.nav_series, getString(R.string.nav_series), R.drawable.ic_series),
            RailAdapter.RailItem(R.id.nav_reload, getString(R.string.nav_reload), R.drawable.ic_refresh),
            RailAdapter.RailItem(R.id.nav_playlist, getString(R.string.nav_playlist), R.drawable.ic_list),
            RailAdapter.RailItem(R.id.nav_account, getString(R.string.nav_account), R.drawable.ic_user),
            RailAdapter.RailItem(R.id.nav_settings, getString(R.string.nav_settings), R.drawable.ic_settings),
            RailAdapter.RailItem(R.id.nav_exit, getString(R.string.nav_exit), R.drawable.ic_power)
        )

        // Only Live, Movies and Series can be hidden. With hideMovies true, for example, 10 of the
        // 11 items remain.
        val filtered = railItems.filterNot { item ->
            when (item.id) {
                R.id.nav_live -> hideLive
                R.id.nav_movies -> hideMovies
                R.id.nav_series -> hideSeries
                else -> false
            }
        }

        railAdapter.setItems(filtered)
    }

    /**
     * OK stops all players and then finishes the activity. Cancel has a null listener, so it only
     * dismisses the dialog.
     */
    private fun showExitConfirm() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.exit_title)
            .setMessage(R.string.exit_confirm_message)
            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                playerManager.stopAll()
                requireActivity().finish()
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    fun formatNow(): String {
        // Uses the 24-hour HH form or 12-hour hh plus an AM/PM marker. There are two spaces
        // between the date and the time.
        val pattern = if (is24hClock) "EEE, MMM dd  HH:mm" else "EEE, MMM dd  hh:mm a"
        // A new formatter is built on each call with the locale current at that moment, so day and
        // month names follow it.
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        return sdf.format(Date())
    }
}
