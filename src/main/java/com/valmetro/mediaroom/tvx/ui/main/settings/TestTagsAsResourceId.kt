/*
 * Being an object, one instance serves as the properties lambda for the semantics modifier; the
 * opt-in is needed because testTagsAsResourceId is experimental API.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

// Exposes test tags as resource ids for UI automation.
@OptIn(ExperimentalComposeUiApi::class)
object TestTagsAsResourceId : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTagsAsResourceId = true
    }
}
