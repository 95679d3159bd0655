/*
 * Shows the kids tag image at 16 dp high, picking the French or the default drawable from the
 * current LocalLanguage value.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.atoms

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valmetro.mediaroom.tvx.compose.LocalLanguage
import com.valmetro.mediaroom.tvx.profile.ui.R
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language

@Composable
internal fun ImageTag() {
    // Only the height is fixed, and reading LocalLanguage here makes the image recompose when the
    // provided language changes.
    Image(
        painter = painterResource(localizedTag(LocalLanguage.current)),
        contentDescription = "ImageTag_iskid",
        modifier = Modifier
            .height(16.dp)
    )
}

// Kids tag drawable matching the given language.
@Composable
fun localizedTag(language: Language) = when {
    // Every language other than French falls back to the default kids drawable.
    language.isFrench() -> R.drawable.jeunesse
    else -> R.drawable.kids
}
