package com.zalterix.app.ui.vod

import kotlinx.coroutines.flow.FlowCollector

// Passes filter changes on only once a playlist is set.
internal class VodViewModelFilterCollector(private val downstream: FlowCollector<VodViewModel.Filters>, private val viewModel: VodViewModel) : FlowCollector<VodViewModel.Filters> {
    override suspend fun emit(value: VodViewModel.Filters) {
        // Filters emitted while no playlist is set are dropped, and are not replayed once one
        // appears.
        if (viewModel.playlist == null) return
        downstream.emit(value)
    }
}
