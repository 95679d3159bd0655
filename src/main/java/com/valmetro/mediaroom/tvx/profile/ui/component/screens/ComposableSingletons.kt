/*
 * Holds a shared composable lambda that draws the kids drawable at a fixed 16 dp height. It takes
 * an AnimatedVisibilityScope receiver, so it can only be invoked as content inside an
 * animated-visibility block.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valmetro.mediaroom.tvx.profile.ui.R

object ComposableSingletons {

    /**
     * Keeping the lambda as a val inside an object means it is built once and reused on every
     * recomposition.
     */
    object ProfileEditScreenKt {
        // Kids badge shown inside an AnimatedVisibility on the profile edit screen
        internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
            Image(
                painter = painterResource(R.drawable.kids),
                contentDescription = "",
                modifier = Modifier.height(16.dp)
            )
        }
    }
}
