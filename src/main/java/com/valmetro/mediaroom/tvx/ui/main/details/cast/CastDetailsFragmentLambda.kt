/*
 * Zero-argument function that returns, on every call, the fragment it was constructed with.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.cast

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class CastDetailsFragmentLambda (private val  thisViewModel : Fragment) : Lambda<Fragment>(0), Function0<Fragment> {

    override  fun invoke(): Fragment  {
        return thisViewModel
    }
}
