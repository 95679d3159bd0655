/*
 * Sealed states for element loading: idle, loading the listed element ids, or finished.
 */
package com.valmetro.mediaroom.tvx.ui.main

sealed class UiElementState{
    object None : UiElementState()
    class LoadingUiElement(val elementsId: List<Int>) : UiElementState()
    object LoadingUiElementFinished : UiElementState()

}
