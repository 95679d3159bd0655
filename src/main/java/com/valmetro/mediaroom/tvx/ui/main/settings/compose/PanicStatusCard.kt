/*
 * Two composables draw the service status entry. PanicStatusCard lays out a full-width clickable
 * card with the title and, below it, the status row. PanicStatusMessage draws that row as a
 * fixed-colour bar beside the message text. The card's colours and text styles come from the
 * Material theme. The message row instead takes its colour and style as parameters, so it can be
 * drawn with other styles.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** The service status entry of the settings list: its title over the status; a tap opens the details. */
@Composable
fun PanicStatusCard(title: String, message: String, onClick: () -> Unit) {
    // The clickable modifier covers the whole card, so a tap anywhere on it, not only on the text,
    // calls onClick.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = title, color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.subtitle1)
            // 8dp of space between the title and the status row.
            Spacer(modifier = Modifier.height(8.dp))
            // The message uses the same onSurface colour as the title, but the body text style.
            PanicStatusMessage(statusMessage = message, color = MaterialTheme.colors.onSurface, typography = MaterialTheme.typography.body1)
        }
    }
}

/** The status line, marked by an amber bar so it stands apart from ordinary text. */
@Composable
fun PanicStatusMessage(statusMessage: String, color: Color, typography: TextStyle) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The bar is 4dp wide and 20dp tall whatever the length of the text, and its colour is
        // fixed rather than taken from the theme.
        Box(modifier = Modifier.size(width = 4.dp, height = 20.dp).background(Color(0xFFFFB300)))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = statusMessage, color = color, style = typography)
    }
}
