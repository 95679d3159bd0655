/*
 * Home events that each carry a container: selecting a live program or playing a recording.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

sealed class HomeVmEvent {
   data class SelectLiveProgram(val container: Container): HomeVmEvent()
   data class PlayRecording(val container: Container): HomeVmEvent()
}
