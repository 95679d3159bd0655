package com.valmetro.mediaroom.tvx.ui.main.recordings.models

/**
 * A SubOption that is only its displayed title.
 */
data class GenericSubOption(
    override val title: String
) : SubOption
