/*
 * Models the entries of a profile list for the UI. It is a sealed set with one entry for adding a
 * profile and entries that wrap an account with its selected flag, and each entry exposes an
 * integer id.
 */
package com.valmetro.mediaroom.tvx.profile.ui.model

import androidx.compose.runtime.Stable
import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.AccountType
import com.valmetro.mediaroom.tvx.profile.data.model.Avatar

sealed class ProfileUiItems {

    abstract val id: Int

    @Stable
    class AddProfile : ProfileUiItems() {
        /**
         * The add entry uses a fixed id of Int.MAX_VALUE, which stays apart from profile ids as
         * long as no account has that id.
         */
        override val id: Int = Int.MAX_VALUE
    }

    @Stable
    data class SelectableProfile(
        val account: Account,
        val selected: Boolean,
    ) : ProfileUiItems() {
        private val type: AccountType?
        private val avatar: Avatar?
        private val userName: String?
        override val id: Int

        /**
         * The copies are taken once, at construction. Because they are not constructor parameters,
         * the data class's equals and hashCode compare only account and selected.
         */
        init {
            this.type = account.type
            this.avatar = account.avatar
            this.userName = account.userName
            this.id = account.id
        }
    }
}
