/*
 * Shows an alert dialog whose title and message come from the arguments set by newInstance, with
 * an OK button that dismisses it.
 */
package com.valmetro.mediaroom.tvx.ui.main.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.valvovio.R
import com.valmetro.mediaroom.tvx.databinding.DialogTextViewBinding

class SimpleErrorDialog : DialogFragment() {
    companion object {
        fun newInstance(title: String, text: String): SimpleErrorDialog {
            val f = SimpleErrorDialog()
            f.arguments = bundleOf(Pair("title", title), Pair("text", text))
            return f
        }
    }

    private var binding: DialogTextViewBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent because the AlertDialog supplies the container once the view is
        // set.
        binding = DataBindingUtil.bind(View.inflate(context, R.layout.dialog_text_view, null))
        val builder = AlertDialog.Builder(context)
        // If binding is null, none of the custom view, the title or the message is set, and the
        // dialog shows only the OK button.
        binding?.let { b ->
            builder.setView(b.root)
            builder.setTitle(arguments?.getString("title"))
            b.description?.setText(arguments?.getString("text"))
        }
        builder.setPositiveButton(getString(R.string.ok)) { _, _ ->
            dismiss()
        }
        return builder.create()
    }
}
