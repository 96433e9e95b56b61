/*
 * Fetches the EPG events for one channel of playlist pid around nowMs through the fragment's DAO.
 */
package com.zalterix.app.ui.live

import com.zalterix.app.data.db.EpgEventEntity

class EpgNowNextLoader(
    private val fragment: LiveFragment,
    private val pid: String,
    private val channelId: String,
    private val nowMs: Long
) {
    suspend fun load(): List<EpgEventEntity> = fragment.epgDao.getNowNext(pid, channelId, nowMs)
}
