/*
 * Tags a callback with one of three kinds so callers can branch on the kind.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.models

import java.io.Serializable

sealed class RentOrPurchaseAction(open val action: () -> Unit) : Serializable {
	/**
	 * Default action is a no-op, so None does nothing when invoked.
	 */
	data class None(
		override val action: () -> Unit = {}
	) : RentOrPurchaseAction(action)

	data class RentOrPurchase(
		override val action: () -> Unit
	) : RentOrPurchaseAction(action)

	data class PinRequest(
		override val action: () -> Unit
	) : RentOrPurchaseAction(action)
}
