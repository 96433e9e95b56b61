package com.zalterix.app.ui.vod

import androidx.paging.PagingData
import com.zalterix.app.data.models.Channel
import com.zalterix.app.ui.model.VodUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the upstream pager flow so that each Channel page batch is emitted as VodUi.
 */
internal class VodViewModelPagingMapFlow(
    private val flow: Flow<PagingData<Channel>>,
    private val filters: VodViewModel.Filters,
    private val viewModel: VodViewModel
) : Flow<PagingData<VodUi>> {
    override suspend fun collect(collector: FlowCollector<PagingData<VodUi>>) {
        flow.collect(VodViewModelPagingMapCollector(collector, filters, viewModel))
    }
}
