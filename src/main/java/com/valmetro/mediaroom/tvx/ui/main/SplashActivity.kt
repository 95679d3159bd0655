package com.valmetro.mediaroom.tvx.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.App
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.core.ui.common.fragment.MessageDialogFragment
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valvovio.R
import kotlinx.coroutines.launch

/**
 * The launcher: waits until the SDK has loaded config.json and the strings, shows the kill-switch
 * dialog where config.json asks for it, then goes to who's watching or to the main screen.
 */
class SplashActivity : AppCompatActivity() {

    private val viewModel: SplashViewModel by lazy(SplashViewModelProvider(this, null, null, null))

    private var flowStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
        val isLoginFlow = intent.getBooleanExtra(EXTRA_LOGIN_FLOW, false)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sdk.dataInitialized.collect(AppStateChangeCollector(this@SplashActivity, isLoginFlow))
            }
        }
    }

    /** Runs once the SDK data is in; repeats of the value are ignored. */
    fun onAppStateChanged(initialized: Boolean, isLoginFlow: Boolean) {
        if (!initialized || flowStarted) return
        flowStarted = true
        val killSwitch = sdk.cache.configJson.value?.app_properties?.kill_switch
        if (killSwitch != null && killSwitch.if_version_below > App.VERSION_CODE) {
            val handler = KillSwitchDialogHandler(killSwitch, this, isLoginFlow)
            core.message(
                activityContext = this,
                title = sdk.forStrings.get(killSwitch.title_id),
                message = sdk.forStrings.get(killSwitch.message_id),
                positiveButtonProperties = MessageDialogFragment.ButtonProperties(
                    sdk.forStrings.get(killSwitch.ok_id), true, handler
                )
            ).show(supportFragmentManager, MessageDialogFragment::class.java.simpleName)
            return
        }
        lifecycleScope.launch {
            collectSplashState(Lifecycle.State.STARTED, viewModel.state, this@SplashActivity, isLoginFlow)
        }
    }

    fun startMainActivityFlow(isLoginFlow: Boolean) {
        startActivity(Intent(this, MainActivity::class.java).putExtra(EXTRA_LOGIN_FLOW, isLoginFlow))
        finish()
    }

    fun gotoWhosWatching() {
        startActivity(Intent(this, MainActivity::class.java).putExtra(MainActivity.EXTRA_WHOS_WATCHING, true))
        finish()
    }

    /** The splash reports nothing of its own: the analytics manager runs on from the app's start. */
    fun stopAnalytics() = Unit

    companion object {
        const val EXTRA_LOGIN_FLOW = "isLoginFlow"
    }
}
