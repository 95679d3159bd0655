/*
 * Logs the user out and relaunches the app at SplashActivity. Only the progress bar and the
 * restart hop to the main thread, while the cleanup steps run on the caller's dispatcher.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import android.content.Intent

import com.valmetro.mediaroom.tvx.ui.main.SplashActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LogoutFragment.logoutAndRestart() {
    withContext(Dispatchers.Main) {
        sharedViewModel.showMainProgressBar()
    }
    viewModel.clearRecordings()
    processLogout()
    withContext(Dispatchers.Main) {
        val intent = Intent(context, SplashActivity::class.java)
        // Finishing the current activity keeps it from staying under the restarted splash screen.
        activity?.finish()
        startActivity(intent)
    }
}
