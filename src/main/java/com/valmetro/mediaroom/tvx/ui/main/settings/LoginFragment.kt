/*
 * Hosts the Compose sign-in screen and turns its view model's events into Android work: restarting
 * the app, error dialogs, opening links and going back. LoginViewModel is created lazily with
 * isFirstLogin as its parameter, so the argument must be set before the view model is first used.
 * onViewCreated records the screen for analytics and then passes vmEvents to observeViewModel
 * while the view is at least STARTED.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.valmetro.mediaroom.tvx.core.designsystem.fragments.AlertDialogFragment
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.AppSettingsItem
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

/**
 * The email and password sign-in (Compose, see [ThemeContent]). A successful login starts the app
 * over from the splash screen, as the signed-in user.
 */
class LoginFragment : Fragment() {

    /**
     * The parameter lambda runs only when the view model is first created, and reads the
     * first-login argument at that moment.
     */
    internal val loginViewModel: LoginViewModel by lazy(
        LoginViewModelProducer(this, null, FragmentOwnerProducer(this)) { parametersOf(isFirstLogin()) }
    )

    /** True where the login is the app's first screen, which then has no way back. */
    fun isFirstLogin(): Boolean = arguments?.getBoolean(ARG_FIRST_LOGIN) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The content is built once per view, outside setContent, so every composition uses
            // the same object.
            val content = ThemeContent(this@LoginFragment)
            setContent { content() }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginViewModel.trackLoginScreenForAnalytics()
        // Launched in the view's scope, so event collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            observeViewModel(viewLifecycleOwner, Lifecycle.State.STARTED, loginViewModel.vmEvents)
        }
    }

    fun restartApplication() {
        // SplashActivity is started and then the current activity is finished, so the app loads
        // again from its first screen.
        startActivity(Intent(requireContext(), SplashActivity::class.java))
        activity?.finish()
    }

    fun displayLoginErrorDialog(errorDescription: String) {
        // The title and button texts are looked up by key through the view model.
        AlertDialogFragment.newInstance(
            loginViewModel.getString("error"),
            errorDescription,
            loginViewModel.getString("ok")
        ).show(childFragmentManager, "AlertDialog")
    }

    /** Opens the link in the user's language in the browser. */
    fun onActionLinkClicked(link: AppSettingsItem) {
        // The cached user's language is read on every click, so a language change made after the
        // screen opened is honoured; any language that is not French gets the English link.
        val url = if (sdk.cache.user.value.settings.language.isFrench()) link.fr else link.en
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun onBackButtonClicked() {
        findNavController().popBackStack()
    }

    companion object {
        const val ARG_FIRST_LOGIN = "is_first_login"
    }
}
