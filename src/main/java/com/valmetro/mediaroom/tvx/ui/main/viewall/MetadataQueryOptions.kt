package com.valmetro.mediaroom.tvx.ui.main.viewall

import com.valmetro.mediaroom.tvx.sdk.data.entity.FilterGroup
import com.valmetro.mediaroom.tvx.sdk.data.entity.Metadata
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** The filter groups a view-all parent offers; empty where it offers none. */
fun Metadata.filters(json: Json): List<FilterGroup> = decodeGroups(json, extendedMetadata.filters)

/** The sort groups a view-all parent offers; empty where it offers none. */
fun Metadata.sort(json: Json): List<FilterGroup> = decodeGroups(json, extendedMetadata.sort)

private fun decodeGroups(json: Json, groups: String): List<FilterGroup> =
    if (groups.isBlank()) emptyList() else json.decodeFromString(ListSerializer(FilterGroup.serializer()), groups)
