package com.zalterix.app.data.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Trial kilidi. Default false. */
val DevicePrefsRepository.trialLocked: Flow<Boolean>
    get() = dataStore.data.map { it[keyTrialLocked] ?: false }
