package com.zalterix.app.data.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Seçilmiş xarici player paketi. null = seçilməyib. */
val DevicePrefsRepository.externalPlayerPkg: Flow<String?>
    get() = dataStore.data.map { it[keyExternalPlayerPkg] }
