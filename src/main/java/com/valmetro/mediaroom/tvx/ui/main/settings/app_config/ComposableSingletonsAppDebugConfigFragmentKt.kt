/*
 * Holds prebuilt composable lambdas for the app debug config screen: two styled section headers
 * for a lazy list and a fixed sample of the full screen. The headers must run inside a
 * LazyItemScope. The sample passes hard-coded state to AppDebugScreenContent.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.app_config

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvovio.R
import com.valmetro.mediaroom.tvx.sdk.debug.AglDebugVersion
import com.valmetro.mediaroom.tvx.ui.main.settings.app_config.model.AppDebugEnvironment

@Suppress("ktlint:standard:class-naming", "ktlint:standard:function-naming")
@OptIn(ExperimentalFoundationApi::class)
object ComposableSingletonsAppDebugConfigFragmentKt {
    /**
     * The LazyItemScope receiver is required because animateItemPlacement exists only there; it
     * animates the header when its list position changes. The background comes before padding, so
     * the color also fills the 16dp inset.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = "AGL Version",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.colorPrimary))
                    .animateItemPlacement()
                    .padding(16.dp),
                fontSize = 18.sp,
            )
        }

    /**
     * Same header style as lambda_1, except animateItemPlacement comes after padding.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = "Environments",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.colorPrimary))
                    .padding(16.dp)
                    .animateItemPlacement(),
                fontSize = 18.sp,
            )
        }

    /**
     * The state lists every enum constant and preselects PRE_PROD and TWO_POINT_ZERO; the
     * callbacks are empty, so selections in this instance change nothing.
     */
    @JvmField
    val lambda_3: @Composable () -> Unit =
        {
            AppDebugScreenContent(
                state = AppDebugConfigUiState(
                    environments = AppDebugEnvironment.values().toList(),
                    selectedEnvironment = AppDebugEnvironment.PRE_PROD,
                    aglVersions = AglDebugVersion.values().toList(),
                    selectedAglVersion = AglDebugVersion.TWO_POINT_ZERO,
                ),
                onEnvironmentSelected = {},
                onPreProdUrlChecked = {},
                onAglSelected = {},
            )
        }
}
