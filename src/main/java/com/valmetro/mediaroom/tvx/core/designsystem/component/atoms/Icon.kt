/*
 * Wraps the Material Icon composable so callers pass a drawable resource id and a tint color; the
 * modifier defaults to the empty Modifier and is passed through unchanged.
 */
package com.valmetro.mediaroom.tvx.core.designsystem.component.atoms

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

@Composable
fun Icon(
    @DrawableRes drawableResImgId: Int,
    color: Color,
    modifier: Modifier = Modifier
) {
    // A drawable tinted with one color; it carries no content description.
    androidx.compose.material.Icon(
        painter = painterResource(drawableResImgId),
        contentDescription = null,
        modifier = modifier,
        tint = color
    )
}
