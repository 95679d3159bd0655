/*
 * Extension on a platform text input service that takes a rectangle; its body is empty.
 */
package app.textinput

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.input.PlatformTextInputService

fun PlatformTextInputService.safeUpdateTextLayoutResult(
    rect: Rect
) {

}
