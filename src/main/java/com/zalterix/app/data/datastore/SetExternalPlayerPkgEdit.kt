/*
 * Stores the external player package name; a null value deletes the key instead, while an empty
 * string is still written as-is.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class SetExternalPlayerPkgEdit(
    private val value: String?,
    private val repository: DevicePrefsRepository
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        if (value == null) prefs.remove(repository.keyExternalPlayerPkg)
        else prefs[repository.keyExternalPlayerPkg] = value
    }
}
