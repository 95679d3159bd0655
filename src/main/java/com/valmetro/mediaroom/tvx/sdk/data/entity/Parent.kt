/*
 * Serializable parent reference with id, type and subtype; equals and hashCode compare only id and
 * type, and toContainer copies all three into a fresh Container.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Parent {
    private var parentId: String = ""
    private var parentType: String = ""

    private val parentSubType: String = ""

    fun updateParentType(
        newParentType: String
    ) {

        parentType = newParentType
    }

    override fun hashCode(): Int {

        var result = parentId.hashCode()

        // Sums both hashes, then multiplies by 31; fields equal under equals give equal hashes.
        result = (result + parentType.hashCode()) * 31

        return result
    }

    override fun equals(
        other: Any?
    ): Boolean {

        if (this === other) return true

        if (other?.javaClass != javaClass) return false

        other as Parent

        return other.parentId == parentId &&
                other.parentType == parentType
    }

    /**
     * Either check alone is enough: a BUNDLE type counts whatever the subtype.
     */
    fun isSeason(): Boolean = parentType == "BUNDLE" || parentSubType == "SEASON"

    fun toContainer(): Container {

        val container = Container()

        container.updateContentId(parentId)

        container.updateContentType(parentType)

        container.updateContentSubtype(parentSubType)

        return container
    }
}
