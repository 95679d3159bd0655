package com.valmetro.mediaroom.tvx.ui.main.details.models

import java.io.Serializable

/**
 * Carries ids, display strings, a rental flag and the action to run, which defaults to a no-op
 * None.
 */
data class RentOrPurchaseModel(
	val offerId: String,
	val contentId: String,
	val programId: String,
	val isRental: Boolean,
	val title: String,
	val assetTitle: String,
	val image: String,
	val rating: String,
	val language: String,
	val access: String,
	val price: String,
	val actionTitle: String,
	val rentOrPurchaseAction: RentOrPurchaseAction = RentOrPurchaseAction.None()
) : Serializable {
	companion object {
		/**
		 * Whoever stores and reads this model must share this key.
		 */
		const val KEY = "EXTRA_RENT_OR_PURCHASE_MODEL"
	}
}
