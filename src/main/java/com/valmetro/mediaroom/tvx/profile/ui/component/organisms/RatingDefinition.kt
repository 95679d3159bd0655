/*
 * Holds a rating's title and description, both empty by default.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.organisms

data class RatingDefinition(val title: String = "", val description: String = "")
