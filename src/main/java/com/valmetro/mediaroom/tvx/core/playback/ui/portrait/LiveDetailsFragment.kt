/*
 * Sets a DetailsAdapter on the pager and labels its three tabs with strings taken from
 * playbackViewModel, each with its first letter capitalized.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

import android.os.Bundle
import android.view.View

import com.valmetro.mediaroom.tvx.sdk.helper.extensions.capitalizeFirst

public class LiveDetailsFragment : DetailsFragment() {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      pager.setAdapter(DetailsAdapter(fragment = this))
      // Labels follow DetailsAdapter's page order; a position outside 0..2 gets no setText call.
      configureTab(view) { tab, position ->
          when(position) {
              0 -> tab.setText(`playbackViewModel`.getString("details").capitalizeFirst())
              1 -> tab.setText(`playbackViewModel`.getString("on_now").capitalizeFirst())
              2 -> tab.setText(`playbackViewModel`.getString("on_next").capitalizeFirst())
          }
      }
  }
}
