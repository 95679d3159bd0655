/*
 * Hosts the Compose panic message screen. The strings delegate is resolved lazily, on first use.
 * Whether the screen is a tablet is checked once, when the view is created, and passed with this
 * fragment and the ComposeView to build the content.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.panic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate

/** The service status while the app is in panic: the disruption message, and back on phones. */
class PanicMessageFragment : Fragment() {

    internal val strings: StringsDelegate by lazy(PanicMessageFragmentStringsDelegate(this, null, null))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The content is built once per view, so a change of screen size is seen only when the
            // view is created again.
            val content = PanicMessageFragmentContent(this@PanicMessageFragment, DeviceHelper.isTabletScreen(requireContext()), this)
            setContent { content() }
        }
}
