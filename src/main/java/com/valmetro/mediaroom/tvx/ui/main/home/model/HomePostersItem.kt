/*
 * Feed entry holding only a list of poster containers.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.model

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

data class HomePostersItem(val items: List<Container>): HomeFeedItem
