/*
 * Stores the trial end as a Long under its key; null deletes the key, and zero or negative values
 * are written unchanged.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class SetTrialEndEdit(
    private val value: Long?,
    private val repository: DevicePrefsRepository
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        if (value == null) prefs.remove(repository.keyTrialEnd)
        else prefs[repository.keyTrialEnd] = value
    }
}
