/*
 * Renders one profile name as a single centered line of body2 text in the theme's onBackground
 * color, with an ellipsis when it is too long.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.atoms

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun UserName(name: String, modifier: Modifier = Modifier) {
  // The caller's modifier is applied first, then full width and a 20dp minimum height that holds
  // only when the parent leaves height unconstrained.
  val textModifier = modifier.fillMaxWidth().defaultMinSize(minHeight = 20.dp)

  Text(
      modifier = textModifier,
      text = name,
      textAlign = TextAlign.Center,
      maxLines = 1,
      style = MaterialTheme.typography.body2.plus(TextStyle(color = MaterialTheme.colors.onBackground)),
      overflow = TextOverflow.Ellipsis)
}
