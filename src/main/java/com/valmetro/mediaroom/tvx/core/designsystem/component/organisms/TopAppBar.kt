/*
 * Renders a top app bar split into three weighted columns: an optional leading close-icon button
 * that calls onBackClick, a centered title, and a trailing slot for caller-supplied actions. Both
 * side columns use actionsWeight, so the title stays centered whatever the sides contain.
 */
package com.valmetro.mediaroom.tvx.core.designsystem.component.organisms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.designsystem.theme.TopAppBarBackground
import com.valmetro.mediaroom.tvx.core.designsystem.theme.TopAppBarTitle
import com.valmetro.mediaroom.tvx.core.designsystem.theme.TopAppBarTitleTextSize

/**
 * Row weights are relative, so with the defaults (0.35 + 0.45 + 0.35 = 1.15) the title gets about
 * 39% of the width and each side about 30%.
 */
@Composable
fun ValmetroTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    actionsContent: @Composable () -> Unit = {},
    showBackBtn: Boolean = true,
    titleWeight: Float = 0.45f,
    actionsWeight: Float = 0.35f,
    backgroundColor: Color = TopAppBarBackground,
    elevation: Dp = 1.dp,
    onBackClick: () -> Unit = {}
){
    // The caller's modifier comes first, and fillMaxWidth is then added to it.
    TopAppBar(
        modifier = modifier.fillMaxWidth(),
        backgroundColor = backgroundColor,
        elevation = elevation
    ) {
        // Three columns: back button, centered title, trailing actions
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(
                modifier = Modifier.weight(actionsWeight),
                verticalArrangement =  Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // When the button is hidden, this column still takes its weighted width, so the
                // title does not shift sideways.
                if (showBackBtn) {
                    IconButton(
                        onClick = { onBackClick() },
                        content = { com.valmetro.mediaroom.tvx.core.designsystem.component.atoms.Icon(
                            drawableResImgId = R.drawable.ic_close,
                            color = Color.White
                        ) },
                    )
                }
            }
            Column(
                modifier = Modifier.weight(titleWeight),
                verticalArrangement =  Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The plus operator takes body2 and overrides only its color and font size,
                // keeping the rest of the theme's text style.
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2 + TextStyle(color = TopAppBarTitle, fontSize = TopAppBarTitleTextSize)
                )
            }
            Column(
                modifier = Modifier.weight(actionsWeight),
                verticalArrangement =  Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {
                // The actions are placed inside a Column, so several composables passed here stack
                // vertically unless the caller wraps them in a Row.
                actionsContent()
            }
        }
    }
}
