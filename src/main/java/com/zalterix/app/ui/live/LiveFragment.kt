/*
 * Drives the live TV screen: a category list, a channel grid, a preview player, now/next EPG text
 * and two search fields. The view model's categories and channels feed the two adapters. Focusing
 * a channel updates the info column and, after a pause, plays it in the preview; clicking stops
 * the preview and hands the channel to ChannelPlayAction. currentFocused, playlistId and binding
 * are shared with helper objects that receive this fragment. View-bound objects are created in
 * onViewCreated and torn down in onDestroyView.
 */
package com.zalterix.app.ui.live

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalterix.app.R
import com.zalterix.app.data.datastore.DevicePrefsRepository
import com.zalterix.app.data.db.EpgDao
import com.zalterix.app.data.db.EpgEventEntity
import com.zalterix.app.data.repository.ChannelRepository
import com.zalterix.app.data.repository.PlaylistRepository
import com.zalterix.app.databinding.BottomsheetEpgNowNextBinding
import com.zalterix.app.databinding.FragmentLiveBinding
import com.zalterix.app.ui.model.CategoryUi
import com.zalterix.app.ui.model.ChannelUi
import com.zalterix.app.ui.player.PlayerManager
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LiveFragment : Hilt_LiveFragment(R.layout.fragment_live) {

    /**
     * Filled by the Hilt base during onAttach, so they are ready when onViewCreated uses them.
     */
    @Inject lateinit var playerManager: PlayerManager
    @Inject lateinit var channelRepository: ChannelRepository
    @Inject lateinit var epgDao: EpgDao
    @Inject lateinit var prefsRepo: DevicePrefsRepository
    @Inject lateinit var playlistRepository: PlaylistRepository

    /**
     * Shared by the store, extras and factory producers so that all three resolve one owner; NONE
     * mode skips locking.
     */
    private val viewModelOwner = lazy(LazyThreadSafetyMode.NONE, OwnerProducer(FragmentProducer(this)))
    internal val viewModel: LiveViewModel by createViewModelLazy(
        LiveViewModel::class,
        StoreProducer(viewModelOwner),
        ExtrasProducer(null, viewModelOwner),
        FactoryProducer(this, viewModelOwner)
    )

    private var _binding: FragmentLiveBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that window throws
     * through the !!.
     */
    internal val binding get() = _binding!!

    internal lateinit var channelGridLayoutManager: GridLayoutManager
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var channelAdapter: ChannelAdapter
    private lateinit var previewPlayer: ExoPlayer
    /**
     * The pending delayed preview start. It is replaced on each focus and cancelled on click and
     * on view destruction.
     */
    private var previewJob: Job? = null

    /** The channel last focused in the grid; the info column, the EPG and the preview follow it. */
    internal var currentFocused: ChannelUi? = null

    /** The playlist the section shows, once known. */
    internal var playlistId: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentLiveBinding.bind(view)
        val scope = viewLifecycleOwner.lifecycleScope
        // Filled in asynchronously; until it is set, EPG lookups fall back to the repository's
        // active playlist id.
        scope.launch { playlistId = playlistRepository.getActiveOrFirstPlaylistLocalFirst()?.id }

        // Focus and selection call different view-model methods, so moving through the list never
        // calls selectCategory.
        categoryAdapter = CategoryAdapter(
            onSelected = { viewModel.selectCategory(it.id) },
            onFocused = { viewModel.prefetchCategory(it.id) }
        )
        binding.rvCategories.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCategories.adapter = categoryAdapter

        channelAdapter = ChannelAdapter(
            onFocused = { onChannelFocused(it) },
            onClicked = { play(it) },
            onToggleFavorite = { ch, fav -> viewModel.setFavorite(ch.id, fav) },
            onEpg = { showEpgSheet(it) }
        )
        // The span comes from a resource, so it can differ by configuration, and it is also passed
        // to ObserveDeviceTypeSpan.
        val channelSpan = resources.getInteger(R.integer.grid_span_channels)
        channelGridLayoutManager = GridLayoutManager(requireContext(), channelSpan)
        binding.rvChannels.layoutManager = channelGridLayoutManager
        binding.rvChannels.adapter = channelAdapter
        scope.launch { ObserveDeviceTypeSpan(this@LiveFragment, channelSpan) }

        // A fresh preview player for each view; onDestroyView releases it through the same
        // PlayerManager.
        previewPlayer = playerManager.create()
        binding.playerView.player = previewPlayer

        @Suppress("UNCHECKED_CAST")
        viewModel.categories.observe(viewLifecycleOwner, LiveFragmentObserver {
            categoryAdapter.submitList(it as List<CategoryUi>)
        })
        @Suppress("UNCHECKED_CAST")
        viewModel.channels.observe(viewLifecycleOwner, LiveFragmentObserver {
            val list = it as List<ChannelUi>
            channelAdapter.submitList(list)
            // Keeps the focused channel's favourite state in step with the list.
            currentFocused = currentFocused?.let { cur -> list.firstOrNull { ch -> ch.id == cur.id } ?: cur }
            // The heart icon changes only here and on focus, so a favourite toggled with btnFav
            // shows once the next channel list arrives.
            updateFavButton()
        })

        binding.btnFav.setOnClickListener {
            // Sends the opposite of the focused channel's current flag; with no channel focused,
            // the press does nothing.
            currentFocused?.let { viewModel.setFavorite(it.id, !it.isFavorite) }
        }
        binding.btnEpg.setOnClickListener { currentFocused?.let { showEpgSheet(it) } }

        // Category search: debounced watcher, plus polling while the field has focus.
        val lastCategorySearchQuery = Ref.ObjectRef<String>().apply { element = "" }
        // ObjectRef boxes are shared mutable cells: the watcher keeps its pending job in one, and
        // both the watcher and the poller see the last query.
        val categorySearchJob = Ref.ObjectRef<Job?>()
        var categoryPollJob: Job? = null
        binding.etSearch.addTextChangedListener(CategorySearchWatcher(categorySearchJob, this, lastCategorySearchQuery))
        // Each focus change cancels the running poll, and a new one starts only on gaining focus,
        // so polling stops when the field loses focus.
        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            categoryPollJob?.cancel()
            if (hasFocus) categoryPollJob = scope.launch { CategoryPolling(this@LiveFragment, lastCategorySearchQuery) }
        }

        // Channel search: the same for the channel field.
        val lastSearchQuery = Ref.ObjectRef<String>().apply { element = "" }
        val searchJob = Ref.ObjectRef<Job?>()
        var channelPollJob: Job? = null
        // Mirrors the category setup with its own cells, so the two searches never share state.
        binding.etSearchChannels.addTextChangedListener(ChannelSearchWatcher(searchJob, this, lastSearchQuery))
        binding.etSearchChannels.setOnFocusChangeListener { _, hasFocus ->
            channelPollJob?.cancel()
            if (hasFocus) channelPollJob = scope.launch { ChannelPolling(this@LiveFragment, lastSearchQuery) }
        }

        // Started once for each view in the view lifecycle scope, so the loop ends with the view.
        scope.launch { with(EpgRefreshLoop(this@LiveFragment)) { refresh() } }
    }

    private fun onChannelFocused(ch: ChannelUi) {
        // Set first so that updateFavButton reads the newly focused channel.
        currentFocused = ch
        binding.tvChannelTitle.text = ch.name
        updateFavButton()
        updateEpgNow(ch.id)
        // The preview starts once focus rests on a channel, not for every row passed.
        previewJob?.cancel()
        previewJob = viewLifecycleOwner.lifecycleScope.launch {
            // Example: moving down five rows 100 ms apart cancels four pending jobs, and only the
            // last channel plays, 400 ms after focus stops moving.
            delay(400)
            playerManager.play(previewPlayer, ch.streamUrl)
        }
    }

    private fun updateFavButton() {
        // A null focus counts as not a favourite.
        val fav = currentFocused?.isFavorite == true
        binding.btnFav.setIconResource(if (fav) R.drawable.ic_heart_filled else R.drawable.ic_heart)
    }

    private fun play(ch: ChannelUi) {
        // The preview lets go of the stream before a player takes it (providers limit connections).
        previewJob?.cancel()
        previewPlayer.stop()
        viewLifecycleOwner.lifecycleScope.launch {
            ChannelPlayAction(this@LiveFragment, ch, ch.streamUrl, requireContext()).play()
        }
    }

    /** Shows the channel's current and next programme in tvEpgNow / tvEpgNext. */
    internal fun updateEpgNow(channelId: String) {
        // If neither id is known, the method returns and the EPG lines keep what they last showed.
        val pid = playlistId ?: playlistRepository.getActivePlaylistId() ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val events = EpgNowNextLoader(this@LiveFragment, pid, channelId, System.currentTimeMillis()).load()
            // Loaded again on every update, so a changed time format shows on the next focus.
            val time24h = Time24hLoader(this@LiveFragment).load()
            // The first two events are shown as now and next. A missing now shows the placeholder,
            // and a missing next leaves the line empty.
            binding.tvEpgNow.text = events.getOrNull(0)?.let { formatEvent(it, time24h) } ?: getString(R.string.epg_placeholder)
            binding.tvEpgNext.text = events.getOrNull(1)?.let { formatEvent(it, time24h) }.orEmpty()
        }
    }

    private fun showEpgSheet(ch: ChannelUi) {
        val pid = playlistId ?: playlistRepository.getActivePlaylistId() ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val events = EpgNowNextLoader(this@LiveFragment, pid, ch.id, System.currentTimeMillis()).load()
            val time24h = Time24hLoader(this@LiveFragment).load()
            // Each request builds a new dialog.
            val dialog = BottomSheetDialog(requireContext())
            val sheet = BottomsheetEpgNowNextBinding.inflate(layoutInflater)
            sheet.tvEpgHeader.text = ch.name
            sheet.tvNow.text = events.getOrNull(0)?.let { formatEvent(it, time24h) } ?: getString(R.string.epg_placeholder)
            sheet.tvNext.text = events.getOrNull(1)?.let { formatEvent(it, time24h) }.orEmpty()
            dialog.setContentView(sheet.root)
            dialog.show()
        }
    }

    private fun formatEvent(ev: EpgEventEntity, time24h: Boolean): String {
        // Times use the device's default time zone. Example: an event from 20:00 to 21:30 titled
        // News reads "20:00 – 21:30  News" in 24-hour mode and "8:00 PM – 9:30 PM  News"
        // otherwise, with the AM/PM marker taken from the default locale.
        val fmt = SimpleDateFormat(if (time24h) "HH:mm" else "h:mm a", Locale.getDefault())
        return "${fmt.format(Date(ev.startUtcMillis))} – ${fmt.format(Date(ev.endUtcMillis))}  ${ev.title}"
    }

    override fun onStart() {
        super.onStart()
        // Back from the full-screen player: the preview picks up its channel again.
        if (::previewPlayer.isInitialized && previewPlayer.mediaItemCount > 0) {
            // stop() in onStop leaves the player idle but keeps its media items, so prepare() is
            // needed before play() can resume the stream.
            previewPlayer.prepare()
            previewPlayer.play()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stopping frees the preview's stream while the fragment is not visible, for example while
        // the full-screen player runs.
        if (::previewPlayer.isInitialized) previewPlayer.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The job is cancelled first so that no delayed start touches the released player. The
        // view is detached before release, and the binding is cleared last because the lines above
        // use it.
        previewJob?.cancel()
        binding.playerView.player = null
        playerManager.release(previewPlayer)
        _binding = null
    }
}
