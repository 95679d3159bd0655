/*
 * Defines the app's fixed ARGB color constants and role aliases built on them. Some aliases point
 * at private base colors, so callers outside this file only reach those shades through the alias.
 */
package com.valmetro.mediaroom.tvx.core.designsystem.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

val White = Color(0xFFFFFFFF)
val Black = Color(0xFF000000)

val LightGrey = Color(0xFFE5E5E5)
val LightGrayCA = Color(0xFFCAC4D0)
val LightGrayB0 = Color(0xFFB0B0B0)
val LigthGray8C = Color(0xFF8C8C8C)
val ValmetroGrey1 = Color(0xFF8E8E93)
val MediumGrey = Color(0xFF373737)
val MediumGrey34 = Color(0xFF343434)

val DarkGrey = Color(0xFF181818)
val DarkGrey27 = Color(0xFF272727)
val DarkGrey1E = Color(0xFF1E1E1E)
private val DarkGrey0B = Color(0xFF0B0B0B)

val ValmetroGreen = Color(0xFF60BF02)
val ValmetroGreen57 = Color(0xFF57A708)
val ValmetroDarkGreen = Color(0xFF458B00)

val ValmetroRed = Color(0xFFE93A24)
val ValmetroOrange = Color(0xFFE17A00)

private val Purple = Color(0xFF611C6C)
private val PurpleDark = Color(0xFF0E0C0E)
private val PurpleDarkest = Color(0xFF140F15)

/**
 * These roles reuse base colors, so changing White, ValmetroGreen or LightGrayB0 also changes the
 * switch colors.
 */
val SwitchButton = White
val SwitchButtonSelected = ValmetroGreen
val SwitchDescription = LightGrayB0

private val ProfileSettingBackground = DarkGrey1E
private val ProfileMessageBackground = MediumGrey34
/**
 * The vertical gradient goes from top to bottom through Purple, PurpleDark and PurpleDarkest in
 * that order.
 */
val ProfileKidsBackgroundGradientBrush = Brush.verticalGradient(
    listOf(
        Purple,
        PurpleDark,
        PurpleDarkest
    )
)

val TopAppBarBackground = DarkGrey0B
val TopAppBarTitle = SwitchButton

/**
 * Through the alias chain, DialogBackground ends at DarkGrey1E and DialogText at White
 * (TopAppBarTitle to SwitchButton to White).
 */
val DialogBackground = ProfileSettingBackground
val DialogText = TopAppBarTitle
