/*
 * Presents a flow of ChannelEntity pages as Channel pages; each collect subscribes to the source
 * through a PageVodMapCollector, which does the conversion.
 */
package com.zalterix.app.data.repository

import androidx.paging.PagingData
import com.zalterix.app.data.db.ChannelEntity
import com.zalterix.app.data.models.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PageVodMappedFlow(
    private val source: Flow<PagingData<ChannelEntity>>
) : Flow<PagingData<Channel>> {
    override suspend fun collect(collector: FlowCollector<PagingData<Channel>>) {
        source.collect(PageVodMapCollector(collector))
    }
}
