/*
 * Builds one adapter per view model, already filled with the use case's items, and exposes it as
 * LiveData for the bound layout.
 */
package com.valmetro.mediaroom.tvx.ui.main.dialogs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter

class LongPressDialogViewModel(useCase: DialogUseCase) : ViewModel() {
    val adapter = MutableLiveData(
        ValmetroListViewAdapter()
            .apply {
                submitList(useCase.items)
            }
    )
}
