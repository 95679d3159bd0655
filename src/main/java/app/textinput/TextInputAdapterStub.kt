/*
 * Takes a platform text input adapter; the function body performs no action.
 */
package app.textinput

import androidx.compose.ui.text.input.PlatformTextInputAdapter

fun attachPlatformTextInputAdapter(adapter: PlatformTextInputAdapter) {
}
