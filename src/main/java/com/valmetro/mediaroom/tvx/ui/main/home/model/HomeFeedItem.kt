package com.valmetro.mediaroom.tvx.ui.main.home.model

/**
 * Sealed interface for type-safe consumption of data that is fetched from the Home page feed
 */
sealed interface HomeFeedItem
