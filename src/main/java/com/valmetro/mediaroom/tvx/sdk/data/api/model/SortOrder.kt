package com.valmetro.mediaroom.tvx.sdk.data.api.model

/**
 * param holds the lowercase text for each order.
 */
internal enum class SortOrder(val param: String) {
    ASC("asc"), DESC("desc")
}
