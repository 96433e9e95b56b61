/*
 * Shows a playlist as three tabs (live, movies, series) and lists the entries of the chosen tab.
 * It collects the view model's UI state and asks the view model to load the given playlist URL.
 * The chosen tab is plain remembered Compose state, so it resets to LIVE when the screen leaves
 * composition. Loading and error states take priority over the list. Tapping a row passes the
 * entry's URL and name to onPlayChannel.
 */
package com.zalterix.app.ui.playlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zalterix.app.data.m3u.ChannelEntry
import com.zalterix.app.data.m3u.ContentType

@Composable
fun PlaylistScreen(
    viewModel: PlaylistViewModel,
    playlistUrl: String,
    onPlayChannel: (String, String) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()

    // The effect is keyed on playlistUrl, so load runs when the screen enters composition and
    // again only when the URL changes, not on every recomposition.
    LaunchedEffect(playlistUrl) {
        viewModel.load(playlistUrl)
    }

    var selectedTab by remember { mutableStateOf(ContentType.LIVE) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The when is used as an expression without else, so a new ContentType value will not
        // compile until it gets an index here; each index must match the order of the Tab calls
        // below (LIVE first, so 0).
        val selectedIndex = when (selectedTab) {
            ContentType.LIVE -> 0
            ContentType.MOVIE -> 1
            ContentType.SERIES -> 2
        }

        TabRow(selectedTabIndex = selectedIndex) {
            Tab(
                selected = selectedTab == ContentType.LIVE,
                onClick = { selectedTab = ContentType.LIVE },
                text = { Text("LIVE") }
            )
            Tab(
                selected = selectedTab == ContentType.MOVIE,
                onClick = { selectedTab = ContentType.MOVIE },
                text = { Text("MOVIES") }
            )
            Tab(
                selected = selectedTab == ContentType.SERIES,
                onClick = { selectedTab = ContentType.SERIES },
                text = { Text("SERIES") }
            )
        }

        Spacer(Modifier.height(16.dp))

        // Order matters: isLoading is checked before errorMessage, so a spinner hides any error
        // while loading, and the list appears only when neither applies.
        when {
            uiState.isLoading -> {
                CircularProgressIndicator()
            }

            uiState.errorMessage != null -> {
                Text(
                    text = "Fehler: ${uiState.errorMessage}",
                    color = MaterialTheme.colorScheme.error
                )
            }

            else -> {
                // The list is read again on every recomposition of this branch, so picking MOVIES
                // shows the result of entriesFor(ContentType.MOVIE).
                val items = viewModel.entriesFor(selectedTab)
                if (items.isEmpty()) {
                    // The message uses the enum name, for example "SERIES", not the tab label
                    // "SERIES"/"MOVIES".
                    Text("Keine Einträge für ${selectedTab.name} gefunden.")
                } else {
                    LazyColumn {
                        items(items) { entry ->
                            ChannelItem(entry = entry) {
                                // Arguments go URL first and name second, matching the order of
                                // onPlayChannel's two String parameters.
                                onPlayChannel(entry.url, entry.name)
                            }
                        }
                    }
                }
            }
        }
    }

}

/**
 * One M3U entry as a clickable row: its name, and its group when it has one.
 */
@Composable
private fun ChannelItem(entry: ChannelEntry, onClick: () -> Unit) {
    // clickable comes before padding, so the 8 dp vertical padding is also part of the tap area.
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
        Text(entry.name)
        entry.groupTitle?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
    }
}
