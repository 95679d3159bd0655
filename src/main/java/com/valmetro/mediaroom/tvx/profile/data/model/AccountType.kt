/*
 * Defines three parcelable singleton account kinds; being sealed, a when over them can be
 * exhaustive.
 */
package com.valmetro.mediaroom.tvx.profile.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AccountType : Parcelable {
    @Parcelize
    object Master : AccountType()

    @Parcelize
    object Standard : AccountType()

    @Parcelize
    object Kid : AccountType()
}
