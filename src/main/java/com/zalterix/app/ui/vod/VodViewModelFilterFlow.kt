/*
 * Passes filter values from the wrapped flow to a collector only while the view model's playlist
 * is set, checked as each value arrives.
 */
package com.zalterix.app.ui.vod

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VodViewModelFilterFlow(
    private val flow: Flow<VodViewModel.Filters>,
    private val viewModel: VodViewModel
) : Flow<VodViewModel.Filters> {
    override suspend fun collect(collector: FlowCollector<VodViewModel.Filters>) {
        flow.collect(VodViewModelFilterCollector(collector, viewModel))
    }
}
