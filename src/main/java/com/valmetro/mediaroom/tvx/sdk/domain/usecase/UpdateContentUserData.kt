package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

suspend fun updateContentUserData(container: Container, getOnDemandIfUaCompatible: Boolean, impl: PageUseCasesImpl) {
    val uaid = container.findUaid()
    // a container is UA-compatible when it carries both a UA id and a UA type
    val isUa = uaid.isNotEmpty() && container.findUaType().isNotEmpty()
    var contentId = if (isUa) uaid else container.findContentId()
    var type = if (isUa) container.findUaType() else container.findContentType()

    // look up the on-demand container of the UA asset, update it, and take its id and type
    if (getOnDemandIfUaCompatible && isUa) {
        val onDemandResult = impl.getOnDemand(container.findUaid(), 1)
        // On-demand details are updated even when the list is empty; the lookup then keeps the UA
        // id and type.
        container.details.updateOnDemand(onDemandResult.value, onDemandResult.response)
        val onDemand = onDemandResult.value.firstOrNull()
        if (onDemand != null) {
            contentId = onDemand.findContentId()
            type = onDemand.findContentType()
        }
    }

    val result = impl.getContentUserData(type, contentId)

    // A non-OK result leaves the container untouched.
    if (result.response.resultCode == "OK") {
        // An OK reply with no items still applies an empty Container, so existing bookmarks and
        // entitlement can be overwritten.
        with (result.value.firstOrNull() ?: Container()) {
            container.updateBookmarks(metadata.bookmarks)
            container.updateEntitlement(entitlement)
        }
    }
}
