/*
 * Immutable screen state: the account being created plus a loading flag, starting from
 * createEmptyAccount() and false.
 */
package com.valmetro.mediaroom.tvx.profile.ui.create

import com.valmetro.mediaroom.tvx.profile.data.model.Account

data class ProfileCreateUIState(
    val account: Account = createEmptyAccount(),
    val loading: Boolean = false
)
