/*
 * Parcelize-generated Parcelable implementation of TitleModel holding a title and subtitle.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.models

import kotlinx.parcelize.Parcelize

@Parcelize
class VodTitleModelImpl(
    override val title: String,
    override val subTitle: String
) : TitleModel
