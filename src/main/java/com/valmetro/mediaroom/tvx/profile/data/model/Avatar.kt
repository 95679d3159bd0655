/*
 * Parcelable avatar record; isKid is private, so callers can set it but not read it.
 */
package com.valmetro.mediaroom.tvx.profile.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Avatar(
    val id: String,
    val name: String,
    val category: String,
    val url: String,
    val isActive: Boolean,
    private val isKid: Boolean
) : Parcelable
