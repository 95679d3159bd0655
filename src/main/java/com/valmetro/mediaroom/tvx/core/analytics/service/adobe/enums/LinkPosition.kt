/*
 * Pairs each navigation link position with its analytics string value.
 */
package com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums

enum class LinkPosition(val value: String) {
    MegaNav("mega_nav"),
    BottomNav("footer"),
    Empty("")
}
