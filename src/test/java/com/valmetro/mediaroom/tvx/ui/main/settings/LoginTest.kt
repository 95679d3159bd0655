package com.valmetro.mediaroom.tvx.ui.main.settings

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main graph's login screen signs in with the stand-in's credentials and starts the app over. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class LoginTest {
    @Test
    fun credentialsSignInAndRestartTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Built from the intent the splash activity started, so the main activity opens as it does
        // after startup.
        val main = Robolectric.buildActivity(MainActivity::class.java, StandIn.awaitNextActivity(splash)).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.bottomNavHomeHost) as NavHostFragment
        host.navController.navigate(R.id.loginFragment)
        // Idling runs the navigation, so the login fragment exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val login = host.childFragmentManager.primaryNavigationFragment as LoginFragment

        EmailUpdater(login.loginViewModel)("viewer")
        PasswordUpdater(login.loginViewModel)("secret")
        // Invoked after both fields are set, since the click submits what the view model holds.
        LoginClickHandler(login)()

        // A successful login starts SplashActivity again, which is how the app starts over.
        assertEquals(SplashActivity::class.java.name, StandIn.awaitNextActivity(main).component!!.className)
        assertTrue(sdk.cache.user.value.isLoggedIn())
        assertTrue(StandIn.start().received.any { it.startsWith("POST /idp/login") })
    }
}
