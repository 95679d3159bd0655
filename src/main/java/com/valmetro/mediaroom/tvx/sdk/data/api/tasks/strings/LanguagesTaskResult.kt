package com.valmetro.mediaroom.tvx.sdk.data.api.tasks.strings

/*
    Localized strings
     */
data class LanguagesTaskResult(
    val englishStrings: Map<String, String>,
    val frenchStrings: Map<String, String>
)
