/*
 * Maps each preferences snapshot to the hide-Movies-page flag and forwards it, one value per
 * snapshot, to the wrapped collector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HideMoviesPageCollector(private val collector: FlowCollector<Boolean>,
  private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // Defaults to false; only a stored true makes this emit true.
    collector.emit(value[repository.keyHideMoviesPage] ?: false)
  }
}
