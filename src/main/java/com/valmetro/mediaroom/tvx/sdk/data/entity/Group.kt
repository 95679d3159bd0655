/*
 * Serializable group record with three private string fields that default to empty strings when
 * absent, and no accessors outside the class.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Group {
    private val groupId: String = ""
    private val groupName: String = ""
    private val groupDescription: String = ""
}
