/*
 * Chooses whether FilterQueryViewModel's cancel, reset and selection handlers update filter or
 * sort state.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

enum class QueryCase {
    FILTER,
    SORT
}
