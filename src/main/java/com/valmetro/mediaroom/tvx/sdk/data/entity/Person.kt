/*
 * Serializable cast or crew entry whose fields default to empty strings; the two-argument
 * constructor copies role into avsRole and name into characterName too.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Person() {
    var role = ""
        private set
    val roleFra = ""
    private val umId = ""
    private var avsRole = ""
    var name = ""
        private set
    private var characterName = ""
    private val image34 = ""
    private val order = ""

    /**
     * An empty image34 gives an empty string rather than a bare query suffix.
     */
    val image34Icon get() = if ( image34.isNotEmpty()) "$image34?h=320&trim=true" else ""

    constructor(name: String, role: String) : this() {
        this.role = role
        this.avsRole = role
        this.name = name
        this.characterName = name
    }
}
