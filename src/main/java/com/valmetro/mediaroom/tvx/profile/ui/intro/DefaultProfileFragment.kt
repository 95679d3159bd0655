/*
 * Shows the intro as a dialog fragment whose body is Compose content built from this fragment. Its
 * view model is produced lazily by a producer bound to this fragment, on first access.
 */
package com.valmetro.mediaroom.tvx.profile.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment

/**
 * The intro shown once profiles exist: edit profiles (to_select_profile) or dismiss.
 */
class DefaultProfileFragment : DialogFragment() {

    internal val defaultProfileViewModel: DefaultProfileViewModel by lazy {
        DefaultProfileViewModelProducer(this, null, FragmentOwnerProducer(this), null, null)() as DefaultProfileViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the dialog's view lifecycle ends.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val content = DefaultProfileThemedContent(this@DefaultProfileFragment)
            setContent { content() }
        }
}
