/*
 * Sort directions, each carrying its lowercase query value.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.model

enum class SortOrder(val param: String) {
    ASC("asc"), DESC("desc")
}
