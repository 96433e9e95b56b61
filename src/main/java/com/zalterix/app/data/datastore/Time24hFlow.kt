package com.zalterix.app.data.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** 24h vs AM/PM. Default true. */
val DevicePrefsRepository.time24h: Flow<Boolean>
    get() = dataStore.data.map { it[keyTime24h] ?: true }
