/*
 * Shows a channel's action sheet: an image, the channel name, a divider, a play row, a favourite
 * toggle row and a cancel label, stacked top to bottom in a ConstraintLayout. All text, the image
 * URL, the channel id and the favourite flag come from the view model's channelDetailStateData
 * flow, which is collected in a lifecycle-aware way, so each new emission recomposes the sheet.
 * Clicks are handed to the caller's callbacks, so the caller decides what play, favourite and
 * dismiss do. The favourite row's label and heart icon switch on isFav.
 */
package com.valmetro.fav_channel.component.screens

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.valmetro.fav_channel.FavChannelsViewModel
import com.valvovio.R
import com.valmetro.fav_channel.component.molecules.IconTextButtonRow
import com.valmetro.mediaroom.tvx.core.designsystem.theme.DarkGrey1E
import com.valmetro.mediaroom.tvx.core.designsystem.theme.DialogTitleTextSize
import com.valmetro.mediaroom.tvx.core.designsystem.theme.LightGrayB0
import com.valmetro.mediaroom.tvx.core.designsystem.theme.MediumGrey
import com.valmetro.mediaroom.tvx.core.designsystem.theme.MediumGrey34
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ProfileCaptionTextSize
import com.valmetro.mediaroom.tvx.core.designsystem.theme.White

/**
 * Only the play callback gets an argument, the channel id; onFavClick and onDismissClicked take
 * none, so the caller must know which channel the sheet shows.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
public fun FavChannelViewComposeScreen(
  viewModel: FavChannelsViewModel,
  onPlayClick: (Int) -> Unit,
  onFavClick: () -> Unit,
  onDismissClicked: () -> Unit,
) {
  // The click lambdas read state.value when the tap happens, so a tap uses the latest emitted
  // channelId rather than the one from the first composition.
  val state = viewModel.channelDetailStateData.collectAsStateWithLifecycle()
  // With wrapContentHeight, the sheet's height comes from the vertical chain of margins and
  // children, for example 52 + 78 (image) + 12 + title + 12 + 1 (divider) + 16 + row + 16 + row +
  // 16 + cancel + 28 dp.
  ConstraintLayout(
    modifier = Modifier
      .background(DarkGrey1E)
      .fillMaxWidth()
      .wrapContentHeight(),
    content = {
      val (image,
          title,
          playRow,
          divider,
          addRow,
          cancel) = createRefs()
      AsyncImage(
        model = state.value.channelImageURl, contentDescription = "",
        placeholder = ColorPainter(MediumGrey34),
        error = ColorPainter(MediumGrey34),
        fallback = ColorPainter(MediumGrey34),
    modifier = Modifier
          .constrainAs(image) {
            // The image is linked to both the start and the end of the parent at a fixed 104 dp
            // width, so ConstraintLayout centres it between the 16 dp and 12 dp margins.
            top.linkTo(parent.top, 52.dp)
            end.linkTo(parent.end, 12.dp)
            start.linkTo(parent.start, 16.dp)
          }
          .width(104.dp)
          .height(78.dp),

        )
      Text(text = state.value.channelIdName,
        modifier = Modifier
          .constrainAs(title) {
            // The title uses the same start and end margins as the image, so it centres under the
            // image 12 dp below it.
            top.linkTo(image.bottom, 12.dp)
            end.linkTo(parent.end, 12.dp)
            start.linkTo(parent.start, 16.dp)
          },
        color = LightGrayB0,
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = MaterialTheme.typography.body2.plus(
          TextStyle(
            color = LightGrayB0,
            fontSize = DialogTitleTextSize,
            fontWeight = FontWeight.Normal
          )
        )
      )
      Divider(
        modifier = Modifier
          .constrainAs(divider) {
            // The divider is linked only at its top, so it sits 12 dp under the title with no
            // horizontal constraint of its own.
            top.linkTo(title.bottom, 12.dp)
          },
        color = MediumGrey,
        thickness = 1.dp
      )

      IconTextButtonRow(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
          .fillMaxWidth()
          .constrainAs(playRow) {
            // Each row is linked to the bottom of the element above it, which keeps a 16 dp gap
            // down the chain.
            top.linkTo(divider.bottom, 16.dp)
          },
        onClick = {
          onPlayClick(state.value.channelId)
        },
        title = state.value.playStaticText,
        drawable = R.drawable.play_filled
      )
      IconTextButtonRow(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
          .fillMaxWidth()
          .constrainAs(addRow) {
            // The label and icon change with isFav, so after the caller toggles the favourite and
            // the state emits again, this row shows the opposite action.
            top.linkTo(playRow.bottom, 16.dp)
          },
        onClick = {
          onFavClick()
        },
        title = if (state.value.isFav) state.value.unFavStaticText else state.value.favStaticText,
        drawable = if (state.value.isFav) R.drawable.heart_filled else R.drawable.heart_stroke
      )
      Text(text = state.value.cancelStaticText,
        modifier = Modifier
          .constrainAs(cancel) {
            // Cancel is linked only to the end, so it sits right-aligned 28 dp in from the edge.
            end.linkTo(parent.end, 28.dp)
            top.linkTo(addRow.bottom, 16.dp)
            // This is the only link to the parent's bottom, so it closes the vertical chain and
            // gives the sheet a 28 dp bottom margin.
            bottom.linkTo(parent.bottom, 28.dp)
          }
          .clickable(
            indication = ripple(
              bounded = true,
            ),
            interactionSource = MutableInteractionSource(),
            onClick = {
              onDismissClicked()
            },
          ),
        color = White,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.subtitle1.plus(
          TextStyle(
            color = LightGrayB0,
            fontSize = ProfileCaptionTextSize,
            fontWeight = FontWeight.Normal
          )
        )
      )

    }
  )
}
