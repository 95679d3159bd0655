package com.valmetro.mediaroom.tvx.core.designsystem.component.atoms

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A single-line field with rounded ends; the hint shows while the text is empty. The field shows
 * the text it is given, so typing shows only once onTextChanged feeds it back.
 */
@Composable
fun RoundedTextField(
    text: String,
    hintText: String,
    modifier: Modifier = Modifier,
    onTextChanged: (String) -> Unit = {}
) {
    OutlinedTextField(
        value = text,
        onValueChange = onTextChanged,
        modifier = modifier.fillMaxWidth(),
        placeholder = { Text(hintText) },
        singleLine = true,
        shape = RoundedCornerShape(48.dp),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = MaterialTheme.colors.onPrimary,
            backgroundColor = MaterialTheme.colors.secondaryVariant
        )
    )
}
