package com.valmetro.mediaroom.tvx.core.playback

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valmetro.mediaroom.tvx.core.playback.databinding.PlaybackactivityBinding

/**
 * The player screen: one container (playerFragment) for the player fragment.
 */
class PlaybackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(PlaybackactivityBinding.inflate(layoutInflater).root)
    }
}
