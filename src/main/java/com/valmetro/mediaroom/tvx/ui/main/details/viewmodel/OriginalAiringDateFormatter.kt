/*
 * Extracts the original air date from the content's extended dlum metadata and returns it
 * formatted through getFormattedOriginalAirDate.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getFormattedOriginalAirDate

internal object OriginalAiringDateFormatter : Function1<ContainerDetails, String> {
    override fun invoke(details: ContainerDetails) =
        details.content.metadata.extendedMetadata.dlum.originalAirDate.getFormattedOriginalAirDate()
}
