/*
 * Replaces the entire stored live-history set with the given set when run as a DataStore edit;
 * nothing is merged here.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class AddLiveHistoryEdit(
    private val repository: DevicePrefsRepository,
    private val filtered: Set<String>
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[repository.keyLiveHistory] = filtered
    }
}
