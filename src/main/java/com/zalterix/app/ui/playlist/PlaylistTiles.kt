/*
 * Draws a tile for each playlist plus an add tile, and each click starts a repository call on the
 * given scope. Both paths set loading and clear error first, then clear loading when the call
 * returns, and finally apply the result or store the failure message.
 */
package com.zalterix.app.ui.playlist

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.zalterix.app.R
import com.zalterix.app.data.models.Playlist
import com.zalterix.app.data.repository.PlaylistRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One tile per playlist (click activates it), followed by an add tile that syncs from the server
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.PlaylistTiles(scope:CoroutineScope,repo:PlaylistRepository,playlists:MutableState<List<Playlist>>,activeId:MutableState<String?>,loading:MutableState<Boolean>,error:MutableState<String?>){
 // Clicking the playlist that is already active does nothing, so it is never activated twice.
 playlists.value.forEach{pl->CircleTile(pl.name,pl.id==activeId.value,false,onClick={if(pl.id!=activeId.value){loading.value=true
   error.value=null
   scope.launch{val result=repo.activatePlaylist(pl)
   loading.value=false
   // activeId only changes when activation succeeds.
   result.fold({activeId.value=pl.id},{error.value=it.message})}
  }
 })
 }
 CircleTile(stringResource(R.string.add_playlist_tile),false,plus=true,onClick={loading.value=true
  error.value=null
  scope.launch{val result=repo.syncMetaFromServer()
  loading.value=false
  // refresh runs only after a successful sync.
  result.fold({refresh(scope,loading,error,repo,playlists)},{error.value=it.message})}
 })
}
