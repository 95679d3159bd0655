/*
 * Creates a new MutableLiveData seeded with an empty list, so its value starts empty rather than
 * null.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import androidx.lifecycle.MutableLiveData

import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem

internal object OnDemandsInitializer : Function0<MutableLiveData<List<ValmetroListViewItem>>> {
    override fun invoke() = MutableLiveData<List<ValmetroListViewItem>>(listOf())
}
