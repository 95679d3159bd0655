/*
 * Menu entry that @Parcelize makes Parcelable, so it fits in a Bundle.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MenuItem(
    val id: String,
    val title: String,
    val pageActionUri: String
) : Parcelable
