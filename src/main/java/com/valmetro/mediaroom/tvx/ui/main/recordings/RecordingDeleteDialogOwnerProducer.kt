/*
 * Producer returning, on every call, the fragment it was constructed with.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.fragment.app.Fragment

class RecordingDeleteDialogOwnerProducer(private val fragment: Fragment): () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
