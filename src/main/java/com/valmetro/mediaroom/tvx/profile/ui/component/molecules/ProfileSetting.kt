/*
 * Draws one clickable settings row with a title on the left, its current value on the right and a
 * trailing chevron. Both texts use the same style recipe and differ only in colour and alignment.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.valmetro.mediaroom.tvx.core.designsystem.theme.ProfileSettingTextSize as profileSettingTextSize
import com.valmetro.mediaroom.tvx.profile.ui.component.atoms.ChevronIcon

@Composable
fun ProfileSetting(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Both texts use these values, so title and value get the same inset, and the chevron's end
    // padding repeats the 16dp.
    val horizontalPadding = 16.dp
    val verticalPadding = 11.dp

    // The click handler is on the Row, so a tap anywhere in it, chevron included, calls onClick.
    Row(
        modifier = modifier
            .background(MaterialTheme.colors.secondaryVariant)
            .clickable(onClick = { onClick() }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The chevron is measured first, then the two weighted texts share the width left over. In
        // a 400dp row where the chevron takes 40dp, each text gets 180dp, or 148dp after padding.
        // plus overrides only body2's colour and font size.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = horizontalPadding,
                    vertical = verticalPadding,
                ),
            text = title,
            textAlign = TextAlign.Left,
            style = MaterialTheme.typography.body2.plus(
                TextStyle(
                    color = MaterialTheme.colors.onPrimary,
                    fontSize = profileSettingTextSize,
                ),
            ),
        )

        // Right alignment puts the value next to the chevron, and text too long for its half wraps
        // instead of spilling into the title's half.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = horizontalPadding,
                    vertical = verticalPadding,
                ),
            text = value,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.body2.plus(
                TextStyle(
                    color = MaterialTheme.colors.onSurface,
                    fontSize = profileSettingTextSize,
                ),
            ),
        )

        ChevronIcon(modifier = Modifier.padding(end = 16.dp))
    }
}
