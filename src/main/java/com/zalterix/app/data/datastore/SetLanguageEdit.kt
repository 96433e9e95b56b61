/*
 * Saves the language value under its key; null removes the key instead of storing a blank, but an
 * empty string is kept.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class SetLanguageEdit(
    private val value: String?,
    private val repository: DevicePrefsRepository
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        if (value == null) prefs.remove(repository.keyLanguage)
        else prefs[repository.keyLanguage] = value
    }
}
