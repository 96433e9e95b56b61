package com.zalterix.app.ui.vod

import androidx.paging.PagingData
import androidx.paging.map
import com.zalterix.app.data.models.Channel
import com.zalterix.app.ui.model.VodUi
import kotlinx.coroutines.flow.FlowCollector

// Maps each Channel page batch to VodUi before passing it on.
internal class VodViewModelPagingMapCollector(
    private val downstream: FlowCollector<PagingData<VodUi>>,
    private val filters: VodViewModel.Filters,
    private val viewModel: VodViewModel
) : FlowCollector<PagingData<Channel>> {
    override suspend fun emit(value: PagingData<Channel>) {
        downstream.emit(value.map { viewModel.toVodUi(it) })
    }
}
