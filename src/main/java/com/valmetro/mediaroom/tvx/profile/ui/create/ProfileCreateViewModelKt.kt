/*
 * Provides a top-level helper that builds a blank standard Account with English language, no
 * avatar, every feature flag off, parental levels 0 and id -1.
 */
@file:JvmName("ProfileCreateViewModelKt")

package com.valmetro.mediaroom.tvx.profile.ui.create

import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.AccountType
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language

internal fun createEmptyAccount() = Account(
    id = -1,
    profileName = "",
    userName = "",
    email = "",
    type = AccountType.Standard,
    avatar = null,
    language = Language.English,
    closedCaptioningEnabled = false,
    describedVideoEnabled = false,
    purchaseEnabled = false,
    userPcLevelVod = 0,
    userPcLevelEpg = 0,
)
