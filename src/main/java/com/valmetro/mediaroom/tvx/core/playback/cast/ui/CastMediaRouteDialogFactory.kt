/*
 * Factory the media router uses to build its dialogs, returning the chooser and controller
 * subclasses that restore the user's locale on dismissal; each call creates a new fragment.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.ui

import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory

class CastMediaRouteDialogFactory : MediaRouteDialogFactory() {
    override fun onCreateChooserDialogFragment(): MediaRouteChooserDialogFragment =
        CastMediaRouteChooserDialogFragment()

    override fun onCreateControllerDialogFragment(): MediaRouteControllerDialogFragment {
        return CastMediaRouteControllerDialogFragment()
    }
}
