/*
 * Display text and a live flag kept next to their source Container.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.model

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

data class BillboardItem(
    val title: String,
    val subTitle: String,
    val isLive: Boolean,
    val container: Container
)
