/*
 * Converts SDK family accounts into Account models, and the list conversion keeps only accounts
 * whose status is active.
 */
package com.valmetro.mediaroom.tvx.profile.data.mapper

import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.AccountType
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.FamilyAccount

fun FamilyAccount.toAccount(): Account {
    return Account(
        id = this.userId,
        profileName = profileName.orEmpty(),
        userName = this.username,
        avatar = this.avatar?.toAvatar(),
        type = if (isMaster) AccountType.Master else if (kidsProfile) AccountType.Kid else AccountType.Standard,
        language = Language.of(uiLanguage.orEmpty()),
        closedCaptioningEnabled = closedCaptioningEnabled,
        describedVideoEnabled = describedVideoEnabled,
        purchaseEnabled = purchaseEnabled,
        userPcLevelVod = userPcLevelVod?.toIntOrNull() ?: 0,
        userPcLevelEpg = userPcLevelEpg?.toIntOrNull() ?: 0,
        exitProofEnabled = exitProofEnabled,
        userPcExtendedRatings = userPcExtendedRatings,
        email = email
    )
}

fun List<FamilyAccount>.toAccounts(): List<Account> {
    // Status matching ignores case, so "ACTIVE" and "active" both pass. Any other status, such as
    // "Inactive", is dropped, and the kept accounts stay in their input order.
    return filter { it.status.equals("Active", ignoreCase = true) }
        .map { it.toAccount() }
}
