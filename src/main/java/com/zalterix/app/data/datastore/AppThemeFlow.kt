package com.zalterix.app.data.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Tema. Default "dark". */
val DevicePrefsRepository.appTheme: Flow<String>
    get() = dataStore.data.map { it[keyAppTheme] ?: "dark" }
