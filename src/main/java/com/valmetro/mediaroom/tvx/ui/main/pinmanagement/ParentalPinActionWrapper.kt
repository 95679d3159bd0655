/*
 * Wraps a callback that takes the PIN string in a Serializable data class.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import java.io.Serializable

data class ParentalPinActionWrapper(
    val action: (String) -> Unit
) : Serializable
