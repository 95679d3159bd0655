package com.valmetro.mediaroom.tvx.core.designsystem.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * A titled message with one confirm action; the texts travel in the arguments, so the dialog is
 * rebuilt with them after a configuration change.
 */
class AlertDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { AlertDialogFragmentContent(this@AlertDialogFragment).Content() }
        }

    companion object {
        fun newInstance(title: String, text: String, confirmActionText: String) = AlertDialogFragment().apply {
            arguments = bundleOf("title" to title, "text" to text, "action_text_confirm" to confirmActionText)
        }
    }
}
