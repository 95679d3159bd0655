/*
 * Shows a cancelable PIN-entry dialog and passes the completed PIN, or an empty string with a true
 * flag on cancel, to a callback. show() posts to the main looper, which fills a Bundle with the
 * prompt texts and adds the fragment if it has no view yet. It then calls reset() to hide every
 * optional view and update() to re-apply the bundle. The same bundle is written to the instance
 * state under PinDialog.NAME and read back in onViewCreated, so the texts survive recreation.
 */
package com.valmetro.mediaroom.tvx.core.ui.common.fragment.pin

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.poovam.pinedittextfield.PinField
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.databinding.PindialogfragmentBinding
import com.valmetro.mediaroom.tvx.core.helper.ActivityHelper
import com.valmetro.mediaroom.tvx.core.ui.common.fragment.ExtendedDialogFragment

class PinDialogFragment(private val activityContext: Context) : ExtendedDialogFragment(), PinDialog {

    private var binding: PindialogfragmentBinding? = null
    /**
     * Not stored in the bundle, so after recreation it stays null until show() is called again.
     */
    private var onPinEntered: ((String, Boolean) -> Unit)? = null
    private var pin = ""
    /**
     * Holds the prompt state that update() reads; show() refills it and onViewCreated may replace
     * it with the saved copy.
     */
    private var bundle = Bundle()
    private var hideKeyboard = true
    /**
     * Main-looper handler, so show() can be called from any thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The ?. on error and errorCode covers layouts where those views are absent from the binding.
     */
    private fun reset() {
        binding?.apply {
            pinView.setText("")
            title.visibility = View.GONE
            subtitle.visibility = View.GONE
            recoverYourPin.visibility = View.GONE
            progressBar.visibility = View.GONE
            error?.visibility = View.GONE
            errorCode?.visibility = View.GONE
        }
    }

    private fun update() {
        // With no views the values stay in the bundle until onViewCreated calls update().
        binding ?: return
        pin = bundle.getString("pin", "")
        val title = bundle.getString("title", "")
        val subtitle = bundle.getString("subtitle", "")
        val isRecoverYourPinVisible = bundle.getBoolean("isRecoverYourPinVisible", false)
        val error = bundle.getString("error", "")
        val errorCode = bundle.getString("errorCode", "")
        binding?.apply {
            pinView.setText(pin)
            // An empty text leaves its view hidden as reset() left it, e.g. show("Enter PIN", "")
            // shows only the title.
            if (title.isNotEmpty()) {
                this.title.text = title
                this.title.visibility = View.VISIBLE
            }
            if (subtitle.isNotEmpty()) {
                this.subtitle.text = subtitle
                this.subtitle.visibility = View.VISIBLE
            }
            if (error.isNotEmpty()) {
                this.error?.text = error
                this.error?.visibility = View.VISIBLE
            }
            if (errorCode.isNotEmpty()) {
                this.errorCode?.text = errorCode
                this.errorCode?.visibility = View.VISIBLE
            }
            recoverYourPin.visibility = if (isRecoverYourPinVisible) View.VISIBLE else View.GONE
        }
    }

    fun destroy() {
        onPinEntered = null
        binding?.let {
            it.pinView.onTextCompleteListener = null
            // Dismisses only when a view exists; dismissAllowingStateLoss also works after the
            // state has been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // An empty PIN with true tells the caller the dialog was cancelled rather than completed.
        onPinEntered?.invoke("", true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.PinDialogTheme).apply {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PindialogfragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        onPinEntered = null
        // Drops queued show() work so it does not run after the view is gone.
        handler.removeCallbacksAndMessages(null)
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the current pin into the bundle before it is saved.
        bundle.putString("pin", pin)
        outState.putBundle(PinDialog.NAME, bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        // Uses the saved copy after recreation; otherwise keeps the bundle show() already filled.
        bundle = savedInstanceState?.getBundle(PinDialog.NAME) ?: bundle
        binding!!.apply {
            pinView.onTextCompleteListener = object : PinField.OnTextCompleteListener {
                override fun onTextComplete(enteredText: String): Boolean {
                    onPinEntered?.invoke(enteredText, false)
                    // Returns the value from the latest show() call to PinField.
                    return hideKeyboard
                }
            }
        }
        // reset() runs first so views the bundle leaves empty stay hidden.
        reset()
        update()
    }

    override fun show(
        title: String,
        subtitle: String,
        isRecoverYourPinVisible: Boolean,
        error: String,
        errorCode: String,
        hideKeyboard: Boolean,
        onPinEntered: (String, Boolean) -> Unit
    ) {
        // Calls whose context is not a valid FragmentActivity do nothing.
        if (activityContext is FragmentActivity && ActivityHelper.isValid(activityContext)) {
            // Only the last show() call queued before the looper runs takes effect.
            handler.removeCallbacksAndMessages(null)
            handler.post {
                bundle.clear()
                bundle.putString("title", title)
                bundle.putString("subtitle", subtitle)
                bundle.putBoolean("isRecoverYourPinVisible", isRecoverYourPinVisible)
                bundle.putString("error", error)
                bundle.putString("errorCode", errorCode)
                bundle.putString("pin", "")
                // On first use the binding is still null, so reset() and update() below do nothing
                // and onViewCreated applies the bundle later.
                if (binding == null && !isVisible) {
                    show(activityContext, PinDialog.NAME, false)
                }
                this.hideKeyboard = hideKeyboard
                this.onPinEntered = onPinEntered
                reset()
                update()
            }
        }
    }
}
