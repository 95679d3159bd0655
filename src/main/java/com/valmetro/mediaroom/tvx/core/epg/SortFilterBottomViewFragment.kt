/*
 * Presents the EPG sort screen as Compose content inside a Material bottom sheet. onCreateView
 * builds a ComposeView that is disposed when the view tree's lifecycle is destroyed, and the
 * screen's callback dismisses the sheet.
 */
package com.valmetro.mediaroom.tvx.core.epg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valmetro.mediaroom.tvx.core.epg.sort.SortBottomSheetComposeView
import com.valmetro.mediaroom.tvx.core.epg.sort.SortBottomSheetViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent

class SortFilterBottomViewFragment : BottomSheetDialogFragment(), KoinComponent {
    /**
     * Koin scopes this view model to the host activity, so one instance outlives each sheet and is
     * shared with the activity's other users.
     */
    private val sortBottomSheetViewModel by activityViewModel<SortBottomSheetViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SortBottomSheetComposeView(sortBottomSheetViewModel) { dismiss() }
            }
        }
    }
}
