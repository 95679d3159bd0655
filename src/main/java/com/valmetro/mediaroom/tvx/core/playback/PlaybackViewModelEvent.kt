/*
 * Defines the closed set of playback events, so a when over PlaybackViewModelEvent can cover every
 * case without an else branch. Singleton objects carry no data, while data classes carry their
 * payload.
 */
package com.valmetro.mediaroom.tvx.core.playback

import com.google.android.exoplayer2.PlaybackException
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

sealed class PlaybackViewModelEvent {
  object ScheduleOpenCastPlayerEvent : PlaybackViewModelEvent()
  data class StartPlayback(val program: Container, val assetType: String) :
    PlaybackViewModelEvent()

  object ResumePlayback : PlaybackViewModelEvent()
  object PausePlayback : PlaybackViewModelEvent()

  data class ShowError(
    val title: String,
    val message: String,
    val errorCode: String,
    val playbackException: PlaybackException? = null,
  ) : PlaybackViewModelEvent()

  object ClosePlayer : PlaybackViewModelEvent()
  object ResetPlayer : PlaybackViewModelEvent()
  data class RestartProgram(val program: Container) : PlaybackViewModelEvent()

  /**
   * Because onPinEntered is a lambda, equals and hashCode compare the function reference along
   * with remainingAttempts, which defaults to -1 when not given.
   */
  data class ShowParentalPinDialog(
    val remainingAttempts: Int = -1,
    val onPinEntered: (String) -> Unit
  ) : PlaybackViewModelEvent()

  /**
   * durationInSeconds defaults to 1 when omitted.
   */
  data class ShowToast(
    val message: String,
    val durationInSeconds: Int = 1
  ): PlaybackViewModelEvent()
  
  data class PauseLiveTvIdleLimitExpired(val message: String): PlaybackViewModelEvent()
  data class PauseLiveTvMaximumPauseTimeLimitExpired(val message: String): PlaybackViewModelEvent()

}
