/*
 * Writes a prepared set over the live-history key; this edit removes no URLs itself and only
 * stores the set it was given.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class RemoveLiveHistoryByUrlsEdit(
    private val repository: DevicePrefsRepository,
    private val updated: Set<String>
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[repository.keyLiveHistory] = updated
    }
}
