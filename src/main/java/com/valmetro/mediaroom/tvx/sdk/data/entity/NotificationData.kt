/*
 * Serializable notification settings: two private boolean subscription switches defaulting to
 * false and four private string flags defaulting to empty strings.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class NotificationData {
    private var newSubscriptions: Boolean = false
    private var subscriptionRenew: Boolean = false
    private val newsletters: String = ""
    private val marketingFlag: String = ""
    private val thirdPartiesFlag: String = ""
    private val personalizedServiceFlag: String = ""
}
