/*
 * Immutable snapshot of the debug configuration screen; every field has a default, so a bare
 * constructor gives a non-loading state with no environment chosen.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.app_config

import com.valmetro.mediaroom.tvx.sdk.debug.AglDebugVersion
import com.valmetro.mediaroom.tvx.ui.main.settings.app_config.model.AppDebugEnvironment

data class AppDebugConfigUiState(
    val loading: Boolean = false,
    val environments: List<AppDebugEnvironment> = emptyList(),
    val selectedEnvironment: AppDebugEnvironment? = null,
    val preProdDebugBaseUrl: String? = null,
    val aglVersions: List<AglDebugVersion> = listOf(
        AglDebugVersion.TWO_POINT_ZERO,
        AglDebugVersion.TWO_POINT_ONE
    ),
    val selectedAglVersion: AglDebugVersion = AglDebugVersion.TWO_POINT_ZERO
)
