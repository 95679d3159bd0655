/*
 * Calls the view model's purchase row update on every emission of commercial packages; the emitted
 * list is not passed on.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import com.valmetro.mediaroom.tvx.sdk.data.entity.CommercialPackage
import kotlinx.coroutines.flow.FlowCollector

class PurchaseRowCollector(private val model: HomeViewModel) : FlowCollector<List<CommercialPackage>> {
    override suspend fun emit(value: List<CommercialPackage>) {
        model.updatePurchaseRow()
    }
}
