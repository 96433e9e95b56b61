package com.zalterix.app.data.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Trial bitmə vaxtı. null = saxlanmayıb. */
val DevicePrefsRepository.trialEnd: Flow<Long?>
    get() = dataStore.data.map { it[keyTrialEnd] }
