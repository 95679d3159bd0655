/*
 * The defaults describe an unfinished state with profile selection turned off.
 */
package com.valmetro.mediaroom.tvx.ui.main

data class SplashProfilesState(
    val completed: Boolean = false,
    val shouldSelectProfiles: Boolean = false,
)
