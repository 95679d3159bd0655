/*
 * Converts the SDK profile DTO into the app's Account model and fills gaps with defaults. Missing
 * names and language become empty strings, and missing or non-numeric parental-control levels
 * become 0. A null avatar is used when there is none or when it cannot be mapped.
 */
package com.valmetro.mediaroom.tvx.profile.data.mapper

import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.AccountType
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.ProfileDataDto
import com.valmetro.mediaroom.tvx.sdk.helper.parseBoolean

fun ProfileDataDto.toAccount(): Account {
    return Account(
        id = this.userId,
        profileName = profileName.orEmpty(),
        userName = this.username,
        avatar = this.avatar?.toAvatar(),
        type = when {
            // The master check runs first, so a master account that is also flagged as a kids
            // profile still maps to Master.
            isMasterAccount() -> {
                AccountType.Master
            }
            kidsProfile -> {
                AccountType.Kid
            }
            else -> {
                AccountType.Standard
            }
        },
        language = Language.of(uiLanguage.orEmpty()),
        closedCaptioningEnabled = closedCaptioningEnabled,
        describedVideoEnabled = describedVideoEnabled,
        purchaseEnabled = isPurchaseAllowed.parseBoolean(),
        userPcLevelVod = userPcLevelVod?.toIntOrNull() ?: 0,
        userPcLevelEpg = userPCLevelEpg?.toIntOrNull() ?: 0,
        exitProofEnabled = exitProofEnabled,
        userPcExtendedRatings = userPcExtendedRatings,
        email = userProfileData.email
    )
}
