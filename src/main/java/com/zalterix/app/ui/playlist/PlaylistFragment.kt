/*
 * Shows the device's playlists as a wrapping grid of round tiles inside the ComposeView that the
 * fragment hosts. PlaylistSection holds the list, the active playlist id, a loading flag and an
 * error message in remembered state. It loads the list once on first composition and passes all of
 * this state to PlaylistTiles. refresh is the only shown path that fills the list and changes the
 * loading and error state; CircleTile draws a single tile.
 */
package com.zalterix.app.ui.playlist

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalterix.app.R
import com.zalterix.app.data.models.Playlist
import com.zalterix.app.data.repository.PlaylistRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Playlists section: one round tile per device playlist, the active one marked, and an add tile.
 */
@AndroidEntryPoint
class PlaylistFragment : Hilt_PlaylistFragment(R.layout.fragment_playlist) {

    /**
     * Filled by injection in onAttach, which runs before onViewCreated reads it.
     */
    @Inject lateinit var playlistRepo: PlaylistRepository

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The repository is passed down as an argument because the composables below are top-level
        // functions with no access to the fragment.
        view.findViewById<ComposeView>(R.id.composeView).setContent { PlaylistSection(playlistRepo) }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PlaylistSection(repo: PlaylistRepository) {
    // The scope is tied to this composition, and refresh launches its load in it, so leaving the
    // screen cancels a load that has not finished.
    val scope = rememberCoroutineScope()
    val playlists = remember { mutableStateOf<List<Playlist>>(emptyList()) }
    // Read once when the section first composes. A later change to the active id in the repository
    // does not appear until this state is set again.
    val activeId = remember { mutableStateOf(repo.getActivePlaylistId()) }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so the initial load runs on the first composition only and not on every
    // recomposition.
    LaunchedEffect(Unit) { refresh(scope, loading, error, repo, playlists) }

    Column(
        modifier = Modifier.padding(start = dimensionResource(R.dimen.rail_content_inset) + 80.dp, top = 24.dp, end = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(stringResource(R.string.playlists_title), color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            PlaylistTiles(scope, repo, playlists, activeId, loading, error)
        }
        // The spinner and the error line sit below the tiles, so the old tiles stay visible while
        // a reload runs and after it fails.
        if (loading.value) CircularProgressIndicator()
        error.value?.let { Text(it, color = Color(0xFFE11D48)) }
    }
}

/**
 * Round tile with a title; the active one has an accent ring, the add tile shows a plus.
 */
@Composable
fun CircleTile(title: String, active: Boolean, plus: Boolean, onClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Surface(
            onClick = onClick,
            modifier = Modifier.size(96.dp),
            shape = CircleShape,
            color = colorResource(R.color.gtv_glass_fill),
            border = BorderStroke(if (active) 3.dp else 1.dp, if (active) colorResource(R.color.gtv_accent) else colorResource(R.color.gtv_stroke_14))
        ) {
            Box(contentAlignment = Alignment.Center) {
                // Shows the first letter of the title in upper case, for example "sports" shows
                // "S". An empty title gives an empty string, so its tile has no letter.
                Text(if (plus) "+" else title.take(1).uppercase(), color = Color.White, style = MaterialTheme.typography.headlineMedium)
            }
        }
        // The fixed 112 by 40 dp box keeps tiles aligned in the FlowRow whatever the title length;
        // text that does not fit is clipped.
        Text(title, color = Color.White, textAlign = TextAlign.Center, modifier = Modifier.size(width = 112.dp, height = 40.dp))
    }
}

/**
 * Reloads the device playlists from the backend into [playlists]; a failure keeps the old list and
 * shows its message.
 */
fun refresh(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    repo: PlaylistRepository,
    playlists: MutableState<List<Playlist>>
) {
    // Both flags are set before the launch, so the spinner appears and any earlier error clears in
    // the same frame the refresh is requested.
    loading.value = true
    error.value = null
    scope.launch {
        val result = repo.getDevicePlaylists()
        // loading is cleared before the result is applied, on success and on failure alike.
        loading.value = false
        // On success the whole list is replaced. On failure the list is kept and the exception
        // message is stored; that message can be null, and then no error line is shown.
        result.fold({ playlists.value = it }, { error.value = it.message })
    }
}
