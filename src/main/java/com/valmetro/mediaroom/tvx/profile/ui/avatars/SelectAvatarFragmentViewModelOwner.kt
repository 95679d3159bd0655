/*
 * Returns the same wrapped fragment on every call, as an owner producer.
 */
package com.valmetro.mediaroom.tvx.profile.ui.avatars

import androidx.fragment.app.Fragment

internal open class SelectAvatarFragmentViewModelOwner(private val fragment: Fragment) :  Function0<Fragment> {
    override fun invoke(): Fragment  =  fragment
}
