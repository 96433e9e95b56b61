/*
 * Turns one filter set into the current playlist's paged VOD entries from the channel repository
 * and emits them into the collector as VodUi pages.
 */
package com.zalterix.app.ui.vod

import androidx.paging.PagingData
import com.zalterix.app.ui.model.VodUi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class VodViewModelFlatMapLatest(private val viewModel: VodViewModel) {
    suspend operator fun invoke(collector: FlowCollector<PagingData<VodUi>>, filters: VodViewModel.Filters) {
        // Throws when no playlist is set, so this must only run after one exists.
        val pl = viewModel.playlist!!
        val flow = viewModel.channelRepo.pageVod(pl.id, filters.isSeries, filters.category, filters.favOnly, filters.query, filters.sort)
        collector.emitAll(VodViewModelPagingMapFlow(flow, filters, viewModel))
    }
}
