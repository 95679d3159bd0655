/*
 * Parcelable contract for any model that exposes a title and subtitle.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.models

import android.os.Parcelable

interface TitleModel : Parcelable {
    val title: String
    val subTitle: String
}
