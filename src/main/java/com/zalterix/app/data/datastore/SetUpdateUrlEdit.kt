/*
 * Saves the update URL; a null or empty value removes the key, so readers see it absent rather
 * than holding a blank string.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class SetUpdateUrlEdit(
    private val value: String?,
    private val repository: DevicePrefsRepository
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        if (value.isNullOrEmpty()) prefs.remove(repository.keyUpdateUrl)
        else prefs[repository.keyUpdateUrl] = value
    }
}
