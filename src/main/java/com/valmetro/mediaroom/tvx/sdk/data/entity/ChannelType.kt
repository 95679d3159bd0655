package com.valmetro.mediaroom.tvx.sdk.data.entity

class ChannelType {

    /**
     * Starts null, and only code inside this class can assign it.
     */
    var value: String? = null
        private set

    companion object {
        // List to store possible values
        private val values = listOf("BARKER", "LIVE", "MUSIC", "PPV VAR")
    }
}
