/*
 * Supplies app-wide defaults: English as the language and an EmptyStringDelegate for strings, used
 * wherever no provider sets them.
 */
package com.valmetro.mediaroom.tvx.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.strings.EmptyStringDelegate
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate

val LocalLanguage: ProvidableCompositionLocal<Language> = compositionLocalOf { Language.English }

// Define my CompositionLocal
val LocalStrings: ProvidableCompositionLocal<StringsDelegate> = compositionLocalOf<StringsDelegate> {
    // A new EmptyStringDelegate is built only when LocalStrings is read with no provider above.
    EmptyStringDelegate()
}
