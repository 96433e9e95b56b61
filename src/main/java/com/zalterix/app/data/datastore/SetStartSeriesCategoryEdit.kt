/*
 * Saves the start series category as a suspend edit lambda; both null and empty strings delete the
 * key, so an empty value is never stored.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class SetStartSeriesCategoryEdit(
    private val value: String?,
    private val repository: DevicePrefsRepository
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        if (value.isNullOrEmpty()) prefs.remove(repository.keyStartSeriesCategory)
        else prefs[repository.keyStartSeriesCategory] = value
    }
}
