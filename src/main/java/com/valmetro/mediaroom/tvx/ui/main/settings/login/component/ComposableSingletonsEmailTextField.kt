package com.valmetro.mediaroom.tvx.ui.main.settings.login.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.valvovio.R

// Cancel icon shown at the end of the e-mail field.
internal val cancelIcon: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_cancel_24),
        contentDescription = "",
    )
}

// Sample e-mail field with fixed text and a no-op change handler.
internal val emailTextFieldSample: @Composable () -> Unit = {
    EmailTextField(
        Modifier.fillMaxWidth(),
        "hi@email.com",
        "Email",
        {},
    )
}
