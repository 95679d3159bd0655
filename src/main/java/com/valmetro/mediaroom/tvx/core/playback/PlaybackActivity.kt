/*
 * The activity decodes the container and asset type from its intent extras, builds the
 * PlayingAsset and creates the PlaybackViewModel with it on the first access, then adds a
 * PlaybackFragment on a fresh start only. The companion's intent function is the matching writer:
 * it encodes the container with the same sdk.json serializer that playingAsset uses to decode it.
 */
package com.valmetro.mediaroom.tvx.core.playback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valmetro.mediaroom.tvx.core.playback.databinding.PlaybackactivityBinding
import com.valmetro.mediaroom.tvx.core.playback.player.PlayingAsset
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.sdk
import org.koin.core.parameter.parametersOf

/**
 * The player screen: one container (playerFragment) for the player fragment. The view model is
 * made here, in the activity's store, with the asset to play; the fragment finds it there.
 */
class PlaybackActivity : AppCompatActivity() {

    /**
     * NONE is enough because only main-thread lifecycle code reaches this. The asset is built from
     * the intent only when the view model is first requested.
     */
    val viewModel: PlaybackViewModel by lazy(LazyThreadSafetyMode.NONE) {
        PlaybackViewModelInitializer(this, null, null) { parametersOf(playingAsset()) }() as PlaybackViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PlaybackactivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Touched before the fragment is added, so the view model already exists in the activity's
        // store when the fragment looks for it.
        viewModel
        // After a recreation the fragment manager restores the existing fragment, so a second one
        // is not added.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(binding.playerFragment.id, PlaybackFragment()).commit()
        }
    }

    private fun playingAsset(): PlayingAsset {
        // A missing extra gives an empty Container(); text that fails to decode throws.
        val container = intent.getStringExtra(EXTRA_CONTAINER)?.let { sdk.json.decodeFromString(Container.serializer(), it) } ?: Container()
        // Without an asset type extra, the type "MASTER" is used.
        return PlayingAsset(forContainer = container, assetType = intent.getStringExtra(EXTRA_ASSET_TYPE) ?: "MASTER")
    }

    companion object {
        private const val EXTRA_CONTAINER = "container"
        private const val EXTRA_ASSET_TYPE = "assetType"

        /**
         * Encodes the container with the same serializer and sdk.json instance that playingAsset
         * uses to decode it.
         */
        fun intent(context: Context, container: Container, assetType: String): Intent =
            Intent(context, PlaybackActivity::class.java)
                .putExtra(EXTRA_CONTAINER, sdk.json.encodeToString(Container.serializer(), container))
                .putExtra(EXTRA_ASSET_TYPE, assetType)
    }
}
