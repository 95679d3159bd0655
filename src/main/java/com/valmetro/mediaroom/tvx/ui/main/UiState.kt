/*
 * Sealed screen states: initial, loading, success holding any data, or error holding a throwable.
 */
package com.valmetro.mediaroom.tvx.ui.main

sealed class UiState {
    data class Success(private val data: Any) : UiState()
    class Error(private val throwable: Throwable) : UiState()
    object Loading : UiState()
    object Initial : UiState()
}
