/*
 * Converts each preference snapshot into a Boolean for its downstream collector; any value stored
 * under the hash key counts as set, whatever it holds, and only a missing key gives false.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Whether a parental password hash is stored. */
class ParentalPasswordSetCollector(private val downstream: FlowCollector<Boolean>, private val repository: DevicePrefsRepository) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Only the key's presence matters. The stored hash is never read or checked here.
        downstream.emit(value[repository.keyParentalPwdHash] != null)
    }
}
