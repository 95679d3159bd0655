/*
 * Holds shared composable lambdas in three singleton objects; most have empty bodies, and one
 * draws a back-arrow icon. Each lambda is created once, when its object is first initialized, so
 * every reader gets the same instance.
 */
package com.valmetro.mediaroom.tvx.core.designsystem.component.organisms

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import com.valmetro.mediaroom.tvx.core.designsystem.theme.TopAppBarTitle

internal object `ComposableSingletons$AppAlertDialogKt` {
    /**
     * Uses a ColumnScope receiver, so it fits any column-content slot and draws nothing there.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = { }
}

internal object `ComposableSingletons$DialogKt` {
    internal val lambda_1: @Composable ColumnScope.() -> Unit = { }

    // Exposes no accessor outside this object.
    private val lambda_2: @Composable ColumnScope.() -> Unit = { }
}

internal object `ComposableSingletons$TopAppBarKt` {
    /**
     * Takes no receiver, unlike the ColumnScope slots above.
     */
    internal val lambda_1: @Composable () -> Unit = { }
    /**
     * Back-arrow icon tinted with the TopAppBarTitle color.
     */
    internal val lambda_2: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "",
                tint = TopAppBarTitle,
            )
        }
}
