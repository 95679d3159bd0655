/*
 * Builds a SortFilterRecordingsViewModel from four caller parameters read by fixed index and a
 * string provider resolved from the Koin scope.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.SortFilterRecordingsViewModel
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.FilterOption
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortOption

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SortFilterRecordingsViewModelFactory : (Scope, ParametersHolder) -> SortFilterRecordingsViewModel {
    override fun invoke(scope: Scope, holder: ParametersHolder): SortFilterRecordingsViewModel {
        // Callers must pass canDelete, canHideWatched, sortOption, filterOption in that order; for
        // example (true, false, sort, filter) gives canDelete true and canHideWatched false.
        val canDelete: Boolean = holder.elementAt(0, Boolean::class)
        // Swapping the two Booleans at the call site still compiles but swaps their meaning, since
        // both indices share a type.
        val canHideWatched: Boolean = holder.elementAt(1, Boolean::class)
        val sortOption: SortOption = holder.elementAt(2, SortOption::class)
        val filterOption: FilterOption = holder.elementAt(3, FilterOption::class)

        // strings must stay the first constructor parameter, because the positional
        // arguments after it are only allowed while it keeps its own position.
        return SortFilterRecordingsViewModel(
            strings = scope.get(),
            canDelete,
            canHideWatched,
            sortOption,
            filterOption,
        )
    }
}
