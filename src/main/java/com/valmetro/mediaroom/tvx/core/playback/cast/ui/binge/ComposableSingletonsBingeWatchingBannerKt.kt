/*
 * Holds reusable composable lambdas for the binge-watching banner: a play-next icon, a close icon,
 * and a preview that renders the banner with sample state.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.ui.binge

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import com.valmetro.mediaroom.tvx.core.playback.R

object ComposableSingletonsBingeWatchingBannerKt {
  /**
   * Play-next icon drawn from its vector resource, created once as an object field and shared by
   * every caller.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Icon(
      imageVector = ImageVector.vectorResource(id = R.drawable.ic_play_next),
      contentDescription = "",
    )
  }

  /**
   * Close icon, likewise built once from its vector resource.
   */
  internal val lambda_2: @Composable () -> Unit = {
    Icon(
      imageVector = ImageVector.vectorResource(id = R.drawable.ic_binge_close),
      contentDescription = "",
    )
  }

  // Banner filled with sample data
  @JvmField
  val lambda_3: @Composable () -> Unit = {
    BingeWatchingBanner(
      BingeWatchingUiState(15, "S# E#: Episode very very very long title"),
      "secs",
      {},
      {},
    )
  }
}
