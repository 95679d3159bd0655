/*
 * Builds the navigation request for the all-airings action: the companion factory wraps one
 * boolean in a private NavDirections whose arguments getter packs it into a fresh Bundle under the
 * key scrollToShowtime on every read.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valvovio.R

class DetailsFragmentDirections private constructor() {

    private data class ActionToAllAirings(
        val scrollToShowtime: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_allAirings

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("scrollToShowtime", this.scrollToShowtime)
                return result
            }
    }

    companion object {
        fun actionToAllAirings(scrollToShowtime: Boolean): NavDirections = ActionToAllAirings(scrollToShowtime)
    }
}
