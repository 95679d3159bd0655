/*
 * Names four dialog use cases in a closed hierarchy. Each variant holds only a list of list-view
 * items, read through the shared items property without matching on the variant.
 */
package com.valmetro.mediaroom.tvx.ui.main.dialogs

import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import kotlinx.serialization.Serializable

@Serializable
sealed class DialogUseCase(open val items: List<ValmetroListViewItem>): java.io.Serializable {
    /**
     * Each variant overrides items and also passes the same list to the base constructor.
     */
    data class EpgCellLongPress(override val items: List<ValmetroListViewItem> ): DialogUseCase(items)
    data class SeriesDetailsRecordPress(override val items: List<ValmetroListViewItem> ): DialogUseCase(items)
    data class RecordingLongPressSingleProgramOrEpisode(override val items: List<ValmetroListViewItem> ): DialogUseCase(items)
    data class RecordingLongPressSeries(override val items: List<ValmetroListViewItem> ): DialogUseCase(items)
}
