/*
 * Splits the task result's paired value into purchase details and a possibly null redeem voucher.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult

class PurchaseResult(val purchaseTaskResult: TaskResult<Pair<PurchaseDetails?, RedeemVoucher?>>) {

    /**
     * A null first element falls back to a default PurchaseDetails.
     */
    private val purchaseDetails = purchaseTaskResult.value.first ?: PurchaseDetails(
    )
    private val redeemVoucher = purchaseTaskResult.value.second
}
