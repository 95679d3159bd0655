/*
 * Serves as the callback for a kill-switch message dialog: a forced update finishes the activity,
 * and any other kill switch continues into the main activity flow.
 */
package com.valmetro.mediaroom.tvx.ui.main

import com.valmetro.mediaroom.tvx.core.ui.common.fragment.MessageDialogFragment
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.KillSwitch

class KillSwitchDialogHandler(
    private val killSwitch: KillSwitch,
    private val activity: SplashActivity,
    private val isLoginFlow: Boolean
) : (MessageDialogFragment) -> Unit {
    override fun invoke(dialog: MessageDialogFragment) {
        if (killSwitch.is_force_update) activity.finish()  else activity.startMainActivityFlow(isLoginFlow)
    }
}
