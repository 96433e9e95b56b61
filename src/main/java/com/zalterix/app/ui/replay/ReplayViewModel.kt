/*
 * Backs a replay screen. On creation it takes the device's first playlist and publishes its
 * channels. Selecting a channel reads that channel's stored programme events for the window set by
 * the day filter, sorts them newest first and keeps them in allEvents. A text query then narrows
 * allEvents in memory before the result is posted to events. Changing the day filter reloads from
 * the database, while changing the query only refilters events already loaded.
 */
package com.zalterix.app.ui.replay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalterix.app.data.db.EpgDao
import com.zalterix.app.data.db.EpgEventEntity
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.Playlist
import com.zalterix.app.data.repository.ChannelRepository
import com.zalterix.app.data.repository.PlaylistRepository
import com.zalterix.app.ui.model.ChannelUi
import com.zalterix.app.ui.model.EpgEventUi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ReplayViewModel @Inject constructor(
    private val playlistRepo: PlaylistRepository,
    private val channelRepo: ChannelRepository,
    private val epgDao: EpgDao
) : ViewModel() {

    enum class DayFilter { TODAY, YESTERDAY, LAST7 }

    /**
     * Null until init finishes, and stays null if the device has no playlists; selectChannel does
     * nothing while it is null.
     */
    private var playlist: Playlist? = null
    private var selectedChannelId: String? = null

    private val _channels = MutableLiveData<List<ChannelUi>>(emptyList())
    val channels: LiveData<List<ChannelUi>> = _channels

    private val _events = MutableLiveData<List<EpgEventUi>>(emptyList())
    val events: LiveData<List<EpgEventUi>> = _events

    /**
     * Holds the last successful channel load; a failed load empties the published list but leaves
     * this unchanged.
     */
    private var allChannels: List<Channel> = emptyList()
    /**
     * Unfiltered events for the current channel and window; applyFilter always derives the
     * published list from this, so a new query needs no database read.
     */
    private var allEvents: List<EpgEventUi> = emptyList()
    private var query: String = ""
    /**
     * Defaults to the last seven days; setDayFilter changes it for the next load.
     */
    private var dayFilter: DayFilter = DayFilter.LAST7

    init {
        viewModelScope.launch {
            // A failed fetch is treated like an empty device list, so no channels are loaded.
            val lists = playlistRepo.getDevicePlaylists().getOrNull() ?: emptyList()
            playlist = lists.firstOrNull()
            playlist?.let { loadChannels(it) }
        }
    }

    private suspend fun loadChannels(playlist: Playlist) {
        val res = channelRepo.getChannels(playlist)
        if (res.isSuccess) {
            allChannels = res.getOrNull().orEmpty()
            _channels.postValue(allChannels.map { it.toUi() })
        } else {
            _channels.postValue(emptyList())
        }
    }

    private var eventsJob: Job? = null

    fun selectChannel(channelId: String) {
        selectedChannelId = channelId
        // A load for an earlier selection is cancelled, so its late result can't replace this one.
        eventsJob?.cancel()
        eventsJob = viewModelScope.launch {
            // If the playlist has not loaded yet, the launch ends without touching allEvents, so
            // the previous events stay shown.
            val pl = playlist ?: return@launch
            val now = System.currentTimeMillis()
            // One day is 86,400,000 ms.
            val dayMs = 24L * 60L * 60L * 1000L
            val (start, end) = when (dayFilter) {
                DayFilter.TODAY -> {
                    // Today from local midnight to now
                    val today = java.util.Calendar.getInstance().apply {
                        set(java.util.Calendar.HOUR_OF_DAY, 0)
                        set(java.util.Calendar.MINUTE, 0)
                        set(java.util.Calendar.SECOND, 0)
                        set(java.util.Calendar.MILLISECOND, 0)
                    }.timeInMillis
                    today to now
                }
                DayFilter.YESTERDAY -> {
                    // The window ends at today's local midnight and starts one dayMs earlier.
                    val todayMidnight = java.util.Calendar.getInstance().apply {
                        set(java.util.Calendar.HOUR_OF_DAY, 0)
                        set(java.util.Calendar.MINUTE, 0)
                        set(java.util.Calendar.SECOND, 0)
                        set(java.util.Calendar.MILLISECOND, 0)
                    }.timeInMillis
                    (todayMidnight - dayMs) to todayMidnight
                }
                // With now = 1,000,000,000,000 the start is 999,395,200,000, which is now minus
                // 604,800,000 ms.
                DayFilter.LAST7 -> (now - 7L * dayMs) to now
            }
            // Read from local DB filtered to time window
            val fromDb = withContext(Dispatchers.IO) {
                epgDao.getEventsForChannel(pl.id, channelId, start, end)
            }
            val mapped = fromDb.map { it.toUi() }.sortedByDescending { it.startUtcMillis }
            allEvents = mapped
            applyFilter()
        }
    }

    fun setDayFilter(value: DayFilter) {
        dayFilter = value
        // Without a selected channel, only the stored filter changes.
        selectedChannelId?.let { selectChannel(it) }
    }

    fun setQuery(q: String) {
        query = q
        applyFilter()
    }

    private fun applyFilter() {
        // Queries of zero or one character show every loaded event unfiltered.
        if (query.length < 2) {
            _events.postValue(allEvents)
            return
        }
        val ql = query.lowercase()
        _events.postValue(allEvents.filter {
            // Case-insensitive substring match on title or description; a null description becomes
            // an empty string, so it never matches a query of two or more characters.
            it.title.lowercase().contains(ql) || (it.description ?: "").lowercase().contains(ql)
        })
    }

    private fun Channel.toUi(): ChannelUi {
        return ChannelUi(
            id = id,
            name = title,
            logoUrl = logoUrl,
            isFavorite = favorite,
            streamUrl = streamUrl,
            categoryId = groupTitle ?: ""
        )
    }

    private fun EpgEventEntity.toUi(): EpgEventUi {
        return EpgEventUi(
            id = id,
            channelId = channelId,
            title = title,
            description = description,
            startUtcMillis = startUtcMillis,
            endUtcMillis = endUtcMillis
        )
    }
}
