/*
 * Turns a collector of Channel pages into one that accepts ChannelEntity pages, converting each
 * page's items with toModel before passing it downstream.
 */
package com.zalterix.app.data.repository

import androidx.paging.PagingData
import androidx.paging.map
import com.zalterix.app.data.db.ChannelEntity
import com.zalterix.app.data.models.Channel
import kotlinx.coroutines.flow.FlowCollector

class PageVodMapCollector(
    private val collector: FlowCollector<PagingData<Channel>>
) : FlowCollector<PagingData<ChannelEntity>> {
    override suspend fun emit(value: PagingData<ChannelEntity>) {
        collector.emit(value.map { it.toModel() })
    }
}
