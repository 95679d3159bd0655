/*
 * Collects a flow of paged containers and hands each snapshot to the fragment's paging adapter.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

import androidx.paging.PagingData

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

import kotlinx.coroutines.flow.FlowCollector

class PaginationCollector (private val fragment: ViewAllFragment) :
    FlowCollector<PagingData<Container>> {
    override suspend fun emit(value: PagingData<Container>) {
        // submitData suspends until a newer PagingData arrives or the collecting coroutine is
        // cancelled.
        fragment.pagingDataAdapter.submitData(value)
    }
}
