package com.zalterix.app.data.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Seçilmiş UI dili. null = hələ seçilməyib. */
val DevicePrefsRepository.language: Flow<String?>
    get() = dataStore.data.map { it[keyLanguage] }
