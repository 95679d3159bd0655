package com.valmetro.mediaroom.tvx.ui.main.settings

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.valmetro.mediaroom.tvx.SharedViewModel
import com.valmetro.mediaroom.tvx.sdk.sdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The logout step of the settings graph: no screen of its own; it signs the user out under the
 * main progress bar and starts the app over (see logoutAndRestart).
 */
class LogoutFragment : Fragment() {

    internal val viewModel: LogoutViewModel by lazy {
        LogoutFragmentViewModelFactory(this, null, LogoutFragmentViewModelOwner(this), null, null)() as LogoutViewModel
    }
    internal val sharedViewModel: SharedViewModel by lazy {
        LogoutFragmentSharedViewModelFactory(this, null, LogoutFragmentSharedViewModelActivity(this), null, null)() as SharedViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both are resolved here, on the main thread, before the logout runs on IO.
        viewModel
        sharedViewModel
        lifecycleScope.launch(Dispatchers.IO) { logoutAndRestart() }
    }

    /** Ends the session at the back end; the SDK then holds the guest user. */
    internal suspend fun processLogout() {
        sdk.forUser.logout()
    }
}
