/*
 * Shared shape for the two info view models: a screen title and LiveData holding the list adapter.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.lifecycle.MutableLiveData
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter

interface AppVerAccountInfo {
    val title : String


    val adapter: MutableLiveData<ValmetroListViewAdapter>
}
