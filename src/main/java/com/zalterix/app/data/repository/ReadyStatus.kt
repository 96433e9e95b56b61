package com.zalterix.app.data.repository

/** Load state of a playlist, stored by name in PlaylistMetaEntity.status. */
enum class ReadyStatus { PENDING, READY, ERROR }
