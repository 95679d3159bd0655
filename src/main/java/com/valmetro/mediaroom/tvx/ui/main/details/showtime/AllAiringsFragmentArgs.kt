/*
 * Holds the one navigation argument, scrollToShowtime, which fromBundle rebuilds from a Bundle and
 * sets to false when the key is absent.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.showtime

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
public data class AllAiringsFragmentArgs(
  public val scrollToShowtime: Boolean = false,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AllAiringsFragmentArgs {
      bundle.classLoader = AllAiringsFragmentArgs::class.java.classLoader
      val __scrollToShowtime : Boolean
      // The key is checked first, so a missing entry gives an explicit false rather than a value
      // read from the bundle.
      if (bundle.containsKey("scrollToShowtime")) {
        __scrollToShowtime = bundle.getBoolean("scrollToShowtime")
      } else {
        __scrollToShowtime = false
      }
      return AllAiringsFragmentArgs(__scrollToShowtime)
    }
  }
}
