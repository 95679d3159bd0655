package com.valmetro.mediaroom.tvx.ui.main.home

import android.view.View
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomePostersItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ObserveContentCollector(private val scope: CoroutineScope, private val fragment: HomeFragment) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null or non-list value throws ClassCastException. An empty list has no posters row, so
        // the spacer shows.
        val list = value as List<*>
        // The top spacer is only shown when the first row is not the posters row
        fragment.binding.topSpacer.visibility = if (list.firstOrNull() is HomePostersItem) View.GONE else View.VISIBLE
        // Unchecked cast: element types are never verified here.
        @Suppress("UNCHECKED_CAST")
        fragment.adapter.submitList(list as List<Nothing>)
    }
}
