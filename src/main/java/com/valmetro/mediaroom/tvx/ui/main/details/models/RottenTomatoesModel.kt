/*
 * Keeps the logo and both images as Ints and both scores as strings.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.models

data class RottenTomatoesModel(
    val rtLogo: Int,
    val audienceImage: Int,
    val fanScore: String,
    val criticImage: Int,
    val criticScore: String
)
