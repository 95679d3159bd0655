/*
 * Renders one profile settings row, with a title and an optional description on the left and a
 * toggle switch on the right. The caller owns the on/off state: it passes the state in as selected
 * and gets each requested change through onCheckedChange. The composable keeps no state, so the
 * switch only flips when the caller recomposes it with the new value. Colors and text size come
 * from the design-system theme and MaterialTheme.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.valmetro.mediaroom.tvx.core.designsystem.theme.ProfileSettingTextSize as profileSettingTextSize
import com.valmetro.mediaroom.tvx.core.designsystem.theme.SwitchButton as switchButton
import com.valmetro.mediaroom.tvx.core.designsystem.theme.SwitchButtonSelected as switchButtonSelected
import com.valmetro.mediaroom.tvx.core.designsystem.theme.SwitchDescription as switchDescription

@Composable
fun ProfileSwitch(title: String, modifier: Modifier = Modifier, description: String = "", selected: Boolean = false,onCheckedChange: (Boolean) -> Unit = {}) {
    // The caller's modifier comes first, then background, then padding, so the background also
    // fills the 16dp horizontal and 11dp vertical padding.
    Row(
        modifier = modifier
            .background(MaterialTheme.colors.secondaryVariant)
            .padding(16.dp, 11.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text column all the width the switch leaves, which pins the switch
        // to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Left,
                style = MaterialTheme.typography.body2.plus(TextStyle(color = MaterialTheme.colors.onPrimary, fontSize = profileSettingTextSize))
            )
            // With the default empty description, this second line is left out and the row holds
            // only the title.
            if (description.isNotEmpty()) {
                Text(
                    text = description,
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Left,
                    style = MaterialTheme.typography.caption.plus(
                        TextStyle(
                            color = switchDescription, fontSize = profileSettingTextSize
                        )
                    )
                )
            }
        }
        // When checked, the track is onSurface at half opacity. When unchecked, the track keeps
        // the default color at 0.3 alpha.
        Switch(
            checked = selected, onCheckedChange = { onCheckedChange(it) },
            colors =
                SwitchDefaults.colors(
                    checkedThumbColor = switchButtonSelected,
                    checkedTrackColor = MaterialTheme.colors.onSurface,
                    checkedTrackAlpha = 0.5f,
                    uncheckedThumbColor = switchButton,
                    uncheckedTrackAlpha = 0.3f
                ),
        )
    }
}
