/*
 * Parcelable bundle of VOD metadata, two boolean flags and four display strings, whose parceling
 * code comes from Parcelize.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class VodMetadataModelImpl(
    val hasCC: Boolean,
    val hasDV: Boolean,
    val description: String,
    val ratingTime: String,
    val date: String,
    val expirationOrAvailability: String,
) : Parcelable
