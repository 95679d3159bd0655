/*
 * Picks a dark or light Material color palette and wraps content in MaterialTheme with the shared
 * Typography and Shapes. ValmetroTheme follows the system dark setting unless a caller passes
 * darkTheme explicitly, as the alert dialog does with true.
 */
package com.valmetro.mediaroom.tvx.core.designsystem.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Only the listed roles are set, so primary, error and the other unlisted roles keep the
 * darkColors defaults.
 */
private val DarkColorPalette = darkColors(
    primaryVariant = MediumGrey34,
    secondary = MediumGrey,
    secondaryVariant = DarkGrey1E,
    background = Black,
    surface = LigthGray8C,
    onPrimary = LightGrey,
    onSecondary = White,
    onBackground = White,
    onSurface = LightGrayB0
)


/**
 * surface is not set, so the light palette keeps the lightColors default surface, while onSurface
 * is the same LightGrayB0 as in the dark palette.
 */
private val LightColorPalette = lightColors(
    primaryVariant = LightGrey,
    secondary = White,
    secondaryVariant = White,
    background = White,
    onPrimary = DarkGrey,
    onSecondary = Black,
    onBackground = Black,
    onSurface = LightGrayB0
)

@Composable
fun ValmetroTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
