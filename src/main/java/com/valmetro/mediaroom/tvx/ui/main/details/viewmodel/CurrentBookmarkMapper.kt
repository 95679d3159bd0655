/*
 * Reads the start delta of the first bookmark on the first on-demand entry, and gives -1 when
 * either is missing.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails

internal object CurrentBookmarkMapper : Function1<ContainerDetails, Int?> {

    override fun invoke(result: ContainerDetails): Int? {
        return result.onDemand.firstOrNull()?.findBookmarks()?.firstOrNull()?.startDeltaTime ?: -1
    }
}
