package com.valmetro.mediaroom.tvx.core.epg.sort

/**
 * Action button labels
 */
data class ActionState(
    val cancelText: String = "",
    val applyText: String = ""
)
