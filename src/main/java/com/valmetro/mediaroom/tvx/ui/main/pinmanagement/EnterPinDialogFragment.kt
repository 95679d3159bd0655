/*
 * Shows the PIN dialog built from its arguments and turns the view model's events into a
 * dismissal, a stored result or a browser launch. The flag, flow and rating are read lazily from
 * the arguments. They become Koin parameters when the resolver below first builds the view model.
 * onCreateView must run before onViewCreated and before any focus event, since the observers and
 * the keyboard helper use the binding it sets. A focus change waits briefly, picks one of three
 * PIN fields and opens the soft keyboard on it. A close with a result writes that result to the
 * previous back stack entry before dismissing.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.databinding.FragmentPinEnterDialogBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.Qualifier

/**
 * Asks for a PIN ("is_parental_pin", "pin_flow"): entered once, or twice to set it, or the current
 * one then the new one twice to change it. The outcome goes back to the screen below as its
 * "pin_enter_result".
 */
class EnterPinDialogFragment : DialogFragment() {

    /**
     * With no arguments, or no "is_parental_pin" entry, the flag is false.
     */
    private val isParentalPin: Boolean by lazy { arguments?.getBoolean("is_parental_pin") ?: false }
    /**
     * BundleCompat reads the serializable with a class check; with no arguments or no "pin_flow"
     * entry the flow is ENTER_PIN.
     */
    private val pinFlow: PinFlow by lazy {
        arguments?.let { BundleCompat.getSerializable(it, "pin_flow", PinFlow::class.java) } ?: PinFlow.ENTER_PIN
    }
    /**
     * Uses the key "parentalRating", unlike the snake case keys above; a missing entry gives a
     * fresh Exempt rating.
     */
    private val parentalRating: ParentalRating by lazy {
        arguments?.let { BundleCompat.getSerializable(it, "parentalRating", ParentalRating::class.java) }
            ?: ParentalRating.Exempt()
    }

    /**
     * Built on first use, with this fragment as the view model store owner, no qualifier and the
     * default creation extras. The parameters lambda runs then, so the three lazy arguments are
     * read at that moment, in the order flag, rating, flow.
     */
    private val viewModel: PinDialogViewModel by lazy(
        EnterPinDialogFragmentViewModelResolver(
            this, null, EnterPinDialogFragmentViewModelFragmentProducer(this), null
        ) { parametersOf(isParentalPin, parentalRating, pinFlow) }
    )

    /**
     * Assigned in onCreateView, and reading it earlier throws. The public getter lets
     * showKeyboardForFocusedPin reach the PIN views.
     */
    lateinit var binding: FragmentPinEnterDialogBinding
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPinEnterDialogBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.setHandler(this)
        // Ties the layout's LiveData bindings to the view's lifecycle, so they stop updating once
        // the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each focus value starts a coroutine in the view's scope, which is cancelled with the
        // view. The value is cast to PinFocused before use.
        viewModel.pinFocused.observe(viewLifecycleOwner, EnterPinDialogFragmentObserver {
            viewLifecycleOwner.lifecycleScope.launch { showKeyboardForFocusedPin(it as PinFocused) }
        })
        viewModel.navigationEvent.observe(viewLifecycleOwner, EnterPinDialogFragmentObserver {
            when (it) {
                is BaseViewModel.NavigationEvent.CloseWithResult -> {
                    // The result is stored on the entry below this dialog, where PinFragment reads
                    // "pin_enter_result" from its own entry. With no previous entry nothing is
                    // stored, but the dialog still closes.
                    findNavController().previousBackStackEntry?.savedStateHandle
                        ?.set("pin_enter_result", it.navigationResult)
                    dismiss()
                }
                is BaseViewModel.NavigationEvent.Close -> dismiss()
                is BaseViewModel.NavigationEvent.ToUrl -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
                else -> Unit
            }
        })
    }

    /**
     * Dismisses without writing a result, so the screen below gets no "pin_enter_result".
     */
    fun onCancelClicked() {
        dismiss()
    }

    /**
     * Focus is requested before the input method is asked to show the keyboard for that view. If
     * the system service is null, the keyboard call is skipped.
     */
    fun showKeyboard(view: View) {
        view.requestFocus()
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * Adapts a lambda over untyped values to Observer<Any?>, so one class serves both LiveData
 * observers in onViewCreated.
 */
private class EnterPinDialogFragmentObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Wrappers around the same function compare equal, so a new wrapper can stand in for the
     * original when an observer is looked up by equality. hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}

/**
 * Returns the fragment captured at construction, the same instance on every call.
 */
private class EnterPinDialogFragmentViewModelFragmentProducer(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment = fragment
}

/**
 * Builds PinDialogViewModel through Koin when the lazy delegate first invokes it. A null
 * extrasProducer falls back to the fragment's default creation extras, and the scope is always the
 * fragment's Koin scope.
 */
private class EnterPinDialogFragmentViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PinDialogViewModel {
    /**
     * resolveViewModel is marked as internal Koin API, so calling it needs this opt-in.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PinDialogViewModel = resolveViewModel(
        vmClass = PinDialogViewModel::class,
        viewModelStore = ownerProducer().viewModelStore,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parameters
    )
}

private suspend fun EnterPinDialogFragment.showKeyboardForFocusedPin(focused: PinFocused) {
    // The delay is cancellable, so the keyboard is not shown if the coroutine is cancelled within
    // 100 ms.
    delay(100L)

    // PIN1 maps to the first view, PIN2 to the second and PIN3 to the third. The when has no else
    // branch, so it covers every PinFocused value.
    val editText = when (focused) {
        PinFocused.PIN1 -> binding.firstPinView
        PinFocused.PIN2 -> binding.secondPinView
        PinFocused.PIN3 -> binding.thirdPinView
    }

    showKeyboard(editText)
}
