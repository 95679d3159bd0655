/*
 * Supplies a fixed fragment as a no-argument producer, returning the same instance each call.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.cancel

import androidx.fragment.app.Fragment

class ThisFragmentProducer(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }

}
