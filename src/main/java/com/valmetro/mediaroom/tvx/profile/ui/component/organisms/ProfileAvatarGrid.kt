/*
 * Shows avatars as a scrollable grid of thumbnails and reports which one the user taps. Each
 * Avatar's url, name and the shared imageSize go to AvatarThumbnail, and its click goes back
 * through onAvatarClick.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.organisms

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valmetro.mediaroom.tvx.profile.data.model.Avatar
import com.valmetro.mediaroom.tvx.profile.ui.component.atoms.AvatarThumbnail

@Composable
fun ProfileAvatarGrid(
    avatars: List<Avatar>,
    modifier: Modifier = Modifier,
    imageSize: Dp = 100.dp,
    onAvatarClick: (Avatar) -> Unit = {}
  ) {
  // Adaptive columns fit as many columns of at least imageSize as the width allows. For example, a
  // 400dp width minus 32dp padding leaves 368dp, which gives 3 columns of about 122dp each.
  LazyVerticalGrid(
    columns = GridCells.Adaptive(minSize = imageSize),
    modifier = modifier.background(color = MaterialTheme.colors.background),
    contentPadding = PaddingValues(16.dp),
    horizontalArrangement = Arrangement.SpaceEvenly,
  ) {
    // Keying by id keeps item identity stable when the list changes. Compose lazy layouts throw on
    // duplicate keys, so ids must be unique.
    items(avatars, key = { it.id }) { avatar ->
      AvatarThumbnail(
        url = avatar.url,
        modifier = Modifier
          .padding(vertical = 8.dp)
          .clickable {
            // Each item's lambda captures its own avatar. The default handler ignores clicks.
            onAvatarClick(avatar)
          },
        size = imageSize,
        errorTitle = avatar.name
      )
    }
  }
}
