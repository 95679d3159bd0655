/*
 * Stores both DetailsModel flags as given; as a plain class, equality is identity.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.models

class DetailsModelImpl(
    override val hasCC: Boolean,
    override val hasDV: Boolean
) : DetailsModel
