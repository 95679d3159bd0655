/*
 * Receives transport commands from a media session and mostly just logs them. Seeking is the only
 * command passed on to the player wrapper. Play/pause media button presses are reported as
 * handled, and every other button event is declined.
 */
package com.valmetro.mediaroom.tvx.core.playback.player

import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent

import timber.log.Timber

// MediaSessionCallback handles playback commands sent to the media session
class MediaSessionCallback(private val playerWrapper: PlayerWrapper) : MediaSessionCompat.Callback() {
    override fun onFastForward() {
        super.onFastForward()
        Timber.d("onFastForward")
    }

    // Consumes play/pause media button events; everything else is left unhandled
    override fun onMediaButtonEvent(mediaButtonIntent: Intent): Boolean {
        // The extra is read without a type, so it may be missing or may not be a key event.
        val event = mediaButtonIntent.extras?.get(Intent.EXTRA_KEY_EVENT)
        // The type check guards the key code comparison, so a null or non-KeyEvent extra falls
        // through to false.
        if (event != null && event is KeyEvent && (event as? KeyEvent?)?.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            return true
        }
        // Returns without calling super, so the base class never sees any media button event.
        return false
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onPlay() {
        super.onPlay()
        Timber.d("onPlay")
    }

    override fun onRewind() {
        super.onRewind()
        Timber.d("onRewind")
    }

    override fun onSeekTo(positionMillis: Long) {
        super.onSeekTo(positionMillis)
        Timber.d("seek to position $positionMillis")
        // The position is forwarded unchanged; a seek to 90000 asks the wrapper for the 90-second
        // mark.
        playerWrapper.seekTo(positionMillis)
    }

    override fun onSkipToNext() {
        super.onSkipToNext()
        Timber.d("onSkipToNext")
    }

    override fun onSkipToPrevious() {
        super.onSkipToPrevious()
        Timber.d("onSkipToPrevious")
    }
}
