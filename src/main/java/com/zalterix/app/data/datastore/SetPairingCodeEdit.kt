/*
 * Saves the pairing code under its key; null deletes the key, whereas an empty string is stored
 * like any other value.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class SetPairingCodeEdit(
    private val value: String?,
    private val repository: DevicePrefsRepository
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        if (value == null) prefs.remove(repository.keyPairingCode)
        else prefs[repository.keyPairingCode] = value
    }
}
