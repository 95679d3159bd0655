/*
 * Draws a circular avatar from a url, requesting an image from ImageUtils at the pixel size of the
 * drawn circle. A grey circle shows while loading or when the image is missing. A failed load sets
 * a remembered flag that puts the error title over the circle.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.atoms

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.valmetro.mediaroom.tvx.core.designsystem.theme.MediumGrey34 as mediumGrey34
import com.valmetro.mediaroom.tvx.core.utils.ImageUtils

@Composable
fun AvatarThumbnail(
    url: String?,
    modifier: Modifier = Modifier,
    size: Dp = 100.dp,
    errorTitle: String = ""
) {
    // Remembered with the url as key, so the flag starts cleared again whenever the url changes.
    var showError = remember(url) { mutableStateOf(false) }
    val density = LocalDensity.current
    // Converted with the current density so the requested image matches the drawn size; for
    // example, 100 dp at density 2 becomes 200 px, truncated to Int below.
    val sizePx = with(density) { size.toPx() }
    Box(
        modifier = modifier.wrapContentSize(),
        contentAlignment = Alignment.Center
    ) {

        // A null url becomes an empty string before the URI is built, and placeholder, error and
        // fallback all paint the same grey, so they look alike except for the title.
        AsyncImage(
            model = ImageUtils.createImageUri(url ?: "", sizePx.toInt()),
            contentDescription = "AvatarThumbnail_${errorTitle}",
            modifier = Modifier
                .requiredSize(size)
                .clip(CircleShape),
            placeholder = ColorPainter(mediumGrey34),
            error = ColorPainter(mediumGrey34),
            fallback = ColorPainter(mediumGrey34),
            onError = { showError.value = true } // Show the error title if the image fails to load
        )
        // The Box centers this text over the circle; an empty errorTitle still adds an empty Text
        // here.
        if (showError.value) {
            Text(
                text = errorTitle,
                color = Color.White,
                style = MaterialTheme.typography.body2,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
    }
}
