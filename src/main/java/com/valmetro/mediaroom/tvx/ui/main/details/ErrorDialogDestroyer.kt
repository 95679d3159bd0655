/*
 * Stateless callback object that calls destroy on whichever MessageDialogFragment it is given.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import com.valmetro.mediaroom.tvx.core.ui.common.fragment.MessageDialogFragment

object ErrorDialogDestroyer : Function1<MessageDialogFragment, Unit> {
    override fun invoke(dialog: MessageDialogFragment) {
        dialog.destroy()
    }
}
