/*
 * Draws a centered column with a banner image, a title, a description and two buttons, from top to
 * bottom. The caller supplies every piece of visible text except the image description, and also
 * both click handlers. The layout keeps no state of its own: each button passes its click straight
 * to the matching callback.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.organisms

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.valmetro.mediaroom.tvx.profile.ui.R
import com.valmetro.mediaroom.tvx.profile.ui.component.atoms.CustomButton
import com.valmetro.mediaroom.tvx.profile.ui.component.atoms.dismissButtonColors
import com.valmetro.mediaroom.tvx.profile.ui.component.atoms.editButtonColors

@Composable
fun DefaultProfileLayout(
    defaultProfileDescription: String,
    defaultProfileTitle: String,
    dismissTitle: String,
    editProfilesTitle: String,
    editClickEvent: () -> Unit,
    dismissClickEvent: () -> Unit,
    modifier: Modifier = Modifier
) {

    Column(modifier= modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The accessibility description is a fixed literal rather than a caller-supplied string
        // like the other texts.
        Image(
            painter = painterResource(id = R.drawable.profiles_banner),
            contentDescription = "Profiles are here!",
            modifier = modifier.padding(top = 32.dp, bottom = 32.dp)
        )
        // TextStyle.plus keeps the h6 typography and replaces only the colour and weight, here
        // onPrimary and SemiBold.
        Text(
            text = defaultProfileTitle,
            modifier = modifier
                .padding(horizontal = 32.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6.plus(
                TextStyle(
                    color = MaterialTheme.colors.onPrimary,
                    fontWeight = FontWeight.SemiBold
                )
            )
        )
        // The added 16dp of vertical padding separates the description from the title above and
        // the buttons below.
        Text(
            text = defaultProfileDescription,
            modifier = modifier
                .padding(horizontal = 32.dp, vertical = 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1.plus(
                TextStyle(
                    color = MaterialTheme.colors.onSurface
                )
            )
        )
        // The two buttons differ only in text, handler and colour set, so the edit and dismiss
        // actions stand apart visually.
        CustomButton(text = editProfilesTitle,
            clickEvent = editClickEvent,
            colors = editButtonColors()
        )
        CustomButton(text = dismissTitle,
            clickEvent = dismissClickEvent,
            colors = dismissButtonColors()
        )
    }
}
