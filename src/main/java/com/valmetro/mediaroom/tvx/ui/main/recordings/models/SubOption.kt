/*
 * Sealed base for sub-option types, and every implementation must supply a display title.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.models

sealed interface SubOption {
    val title: String
}
