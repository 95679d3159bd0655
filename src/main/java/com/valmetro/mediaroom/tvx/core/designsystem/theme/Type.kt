/*
 * Defines the Typography given to MaterialTheme, made of four default-font, normal-weight styles.
 * It also holds separate sp sizes for particular screens and components that are not part of that
 * Typography.
 */
package com.valmetro.mediaroom.tvx.core.designsystem.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Styles not listed here, such as h1 to h6 and the subtitles, keep the Material Typography
 * defaults.
 */
val Typography = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    ),
    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp
    ),
    button = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    ),
    caption = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp
    )
)

/**
 * These are plain values outside Typography. They only take effect where a composable reads them
 * directly, and changing them does not change any MaterialTheme text style.
 */
val ProfileSettingTextSize = 16.sp
val ProfileMessageTextSize = 16.sp
val ProfileCaptionTextSize = 14.sp
val KidsProfileSubtitleTextSize = 15.sp
val KidsProfileRatingGroupTitleTextSize = 16.sp
val KidsProfileRatingGroupTextSize = 14.sp
val TopAppBarTitleTextSize = 20.sp
val TopAppBarActionTextSize = 16.sp
val DialogTitleTextSize = 18.sp
val DialogMessageTextSize = 15.sp
