/*
 * Checks the Koin graph that the app builds under Robolectric. It resolves the cast and binge use
 * cases, then drives RestartUseCase by replacing the cached config JSON and passing containers
 * that differ only in metadata.isStartOver.
 */
package com.valmetro.mediaroom.tvx.core.playback

import com.valmetro.mediaroom.tvx.core.RestartUseCase
import com.valmetro.mediaroom.tvx.core.playback.cast.domain.CastUseCase
import com.valmetro.mediaroom.tvx.core.playback.domain.BingeWatchingUseCase
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valvovio.start.StandIn
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The playback module as the app registers it: cast and binge use cases, and the restart rule. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PlaybackModuleTest {
    companion object {
        init {
            StandIn.start()
        }
    }

    @Test
    fun appBuildsCastAndBingeAndRestartFollowsTheStartOverFlags() {
        val koin = GlobalContext.get()
        assertNotNull(koin.get<CastUseCase>())
        assertNotNull(koin.get<BingeWatchingUseCase>())

        val json = Json { ignoreUnknownKeys = true }
        // The flag is written into the JSON as it stands, so "null" gives a JSON null and "true"
        // or "false" give booleans.
        fun item(flag: String) = json.decodeFromString<Container>("""{"metadata":{"isStartOver":$flag}}""")
        val restart = koin.get<RestartUseCase>()
        val config = koin.get<SdkCache>().configJson
        // With an empty config there are no feature_toggles, and restart is refused even when both
        // flags are true.
        config.value = json.decodeFromString("{}")
        assertEquals(false, restart.checkIfRestartIsAllowed(item("true"), item("true")))

        config.value = json.decodeFromString("""{"feature_toggles":[{"id":"restart_tv","is_enabled":true}]}""")
        // program flag to channel flag
        val cases = listOf("null" to "true", "false" to "true", "true" to "false", "null" to "false", "null" to "null", "false" to "null")
        // The expected list means that a program flag of true or false decides on its own. When
        // the program flag is null, the channel's flag decides, and a null channel flag counts as
        // allowed.
        assertEquals(listOf(true, false, true, false, true, false),
            cases.map { (program, channel) -> restart.checkIfRestartIsAllowed(item(program), item(channel)) })
    }
}
