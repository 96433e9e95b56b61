/*
 * Records the start VOD category; a null or empty value removes the key rather than writing a
 * blank, so readers find it absent.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class SetStartVodCategoryEdit(
    private val value: String?,
    private val repository: DevicePrefsRepository
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        if (value.isNullOrEmpty()) prefs.remove(repository.keyStartVodCategory)
        else prefs[repository.keyStartVodCategory] = value
    }
}
