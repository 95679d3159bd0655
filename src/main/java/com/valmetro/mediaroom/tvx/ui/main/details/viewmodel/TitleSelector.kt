/*
 * Supplies the details page title, using the title found on the content.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails

internal object TitleSelector {
    operator fun invoke(details: ContainerDetails): String =
        details.content.findTitle()
}
