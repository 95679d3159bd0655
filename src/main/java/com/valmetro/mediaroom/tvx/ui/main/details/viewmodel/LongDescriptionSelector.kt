package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails

/**
 * Selects the long description from the content metadata.
 */
internal object LongDescriptionSelector : Function1<ContainerDetails, String> {
    /**
     * Returns only the long description, with no fallback to other fields.
     */
    override fun invoke(details: ContainerDetails) = details.content.metadata.longDescription
}
