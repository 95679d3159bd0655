/*
 * Returns the strings use case held by the global sdk object on each call.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.sdk

internal object SettingsStringsProvider : () -> Strings {
    override fun invoke(): Strings = sdk.forStrings
}
