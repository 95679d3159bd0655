/*
 * Shows a configurable message dialog whose title, message, error text, icon, remote image,
 * background and up to three buttons all come from one Bundle. Callers build that Bundle with
 * toBundle and pass it as the fragment's arguments. onViewCreated reads it back by the same string
 * keys into the fields, then shows each view only when its text, resource or URL is set. The
 * Bundle is also kept in the bundle field and written to the saved state under NAME, so it can be
 * restored when there are no arguments. Button clicks go to the on…ButtonClicked lambdas, which
 * destroyCallbacks clears when the view is destroyed or destroy is called.
 */
package com.valmetro.mediaroom.tvx.core.ui.common.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.Lifecycle
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.databinding.MessagedialogfragmentBinding
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper

class MessageDialogFragment : ExtendedDialogFragment() {
    /**
     * The configuration this dialog was built from; onViewCreated replaces it and
     * onSaveInstanceState writes it out, so it must hold every key toBundle writes.
     */
    private var bundle: Bundle = Bundle()

    companion object {
        // Used as the key for the configuration Bundle in the saved instance state.
        val NAME: String = MessageDialogFragment::class.java.simpleName

        // Packs every display option into a Bundle. Each key string here must match the one read
        // in onViewCreated, or that option silently falls back to its default there.
        internal fun toBundle(
            title: String,
            titleColorResId: Int,
            titleSizeResId: Int,
            message: String,
            messageColorResId: Int,
            messageSizeResId: Int,
            error: String,
            errorColorResId: Int,
            errorSizeResId: Int,
            @DrawableRes iconResId: Int,
            @ColorRes iconTintResId: Int,
            imageUrl: String,
            @ColorRes backgroundColorResId: Int,
            isCancelable: Boolean,
            positiveButtonTitle: String,
            isPositiveButtonDefault: Boolean,
            negativeButtonTitle: String,
            isNegativeButtonDefault: Boolean,
            neutralButtonTitle: String,
            isNeutralButtonDefault: Boolean,
            buttonOrientation: Int,
            @DrawableRes buttonBackgroundDrawableResId: Int,
            @ColorRes buttonTextColorResId: Int,
            buttonTextSizeResId: Int,
        ): Bundle {
            // Empty strings hide the matching view, and a resource id of 0 leaves the background,
            // icon and button styling unset. One exception: the title, message and error sizes and
            // colors are looked up whenever their text is shown.
            return Bundle().apply {
                putString("title", title)
                putInt("titleColorResId", titleColorResId)
                putInt("titleSizeResId", titleSizeResId)
                putString("message", message)
                putInt("messageColorResId", messageColorResId)
                putInt("messageSizeResId", messageSizeResId)
                putString("error", error)
                putInt("errorColorResId", errorColorResId)
                putInt("errorSizeResId", errorSizeResId)
                putInt("iconResId", iconResId)
                putInt("iconTintResId", iconTintResId)
                putString("imageUrl", imageUrl)
                putInt("backgroundColorResId", backgroundColorResId)

                putString("positiveButtonTitle", positiveButtonTitle)
                putBoolean("isPositiveButtonDefault", isPositiveButtonDefault)
                putString("negativeButtonTitle", negativeButtonTitle)
                putBoolean("isNegativeButtonDefault", isNegativeButtonDefault)
                putString("neutralButtonTitle", neutralButtonTitle)
                putBoolean("isNeutralButtonDefault", isNeutralButtonDefault)
                putInt("buttonOrientation", buttonOrientation)
                putInt("buttonBackgroundDrawableResId", buttonBackgroundDrawableResId)
                putInt("buttonTextColorResId", buttonTextColorResId)
                putInt("buttonTextSizeResId", buttonTextSizeResId)

                putBoolean("isCancelable", isCancelable)
            }
        }
    }

    /**
     * Overwritten in onViewCreated, where a missing key reads as false, so this starting value is
     * replaced before any view uses it.
     */
    private var isPositiveButtonDefault: Boolean = true
    private var isNegativeButtonDefault: Boolean = false
    private var isNeutralButtonDefault: Boolean = false

    /**
     * Read from the "isCancelable" key, which defaults to true when missing, and copied to
     * DialogFragment.isCancelable.
     */
    private var canCancel: Boolean = true
    /**
     * Each click callback gets the dialog itself, so the caller can dismiss it or call
     * hideProgressBar. A null callback makes the click do nothing.
     */
    internal var onPositiveButtonClicked: ((dialog: MessageDialogFragment) -> Unit)? = null
    internal var onNegativeButtonClicked: ((dialog: MessageDialogFragment) -> Unit)? = null
    internal var onNeutralButtonClicked: ((dialog: MessageDialogFragment) -> Unit)? = null

    private var title: String = ""
    @ColorRes
    private var titleColorResId: Int = 0
    private var titleSizeResId: Int = 0

    private var message: String = ""
    @ColorRes
    private var messageColorResId: Int = 0
    private var messageSizeResId: Int = 0

    private var error: String = ""
    @ColorRes
    private var errorColorResId = 0
    private var errorSizeResId: Int = 0

    @DrawableRes
    private var iconResId: Int = 0
    @ColorRes
    private var iconTintResId: Int = 0
    private var imageUrl: String = ""
    @ColorRes
    private var backgroundColorResId = 0

    private var positiveButtonTitle: String = ""
    private var negativeButtonTitle: String = ""
    private var neutralButtonTitle: String = ""
    private var buttonOrientation = 0
    @DrawableRes
    private var buttonBackgroundDrawableResId = 0
    @ColorRes
    private var buttonTextColorResId = 0
    private var buttonTextSizeResId: Int = 0
    /**
     * Groups a button's title, default flag and click callback into one value.
     */
    class ButtonProperties(
        val title: String,
        val isDefault: Boolean = false,
        val onClicked: ((MessageDialogFragment) -> Unit)? = null
    )

    /**
     * Drops the references to the caller's lambdas so a click can no longer reach them and they
     * are not kept alive by this fragment.
     */
    private fun destroyCallbacks() {
        onPositiveButtonClicked = null
        onNegativeButtonClicked = null
        onNeutralButtonClicked = null
    }

    /**
     * Clears the callbacks first, then dismisses only when the hosting activity is at least
     * RESUMED. In any earlier state the dialog is left in place. dismissAllowingStateLoss avoids
     * the exception a plain dismiss throws after state has been saved.
     */
    fun destroy() {
        destroyCallbacks()

        activity?.lifecycle?.currentState?.let { currentState ->
            if (currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Enables the positive and negative buttons again and hides the progress bar. It returns null
     * without doing anything when there is no view.
     */
    fun hideProgressBar(): Unit? =
        binding?.let { binding ->
            binding.positiveButton.isEnabled = true
            binding.negativeButton.isEnabled = true
            binding.progressBar.visibility = View.INVISIBLE
        }

    /**
     * The transparent window background removes the default dialog frame, so only the layout's own
     * background or card shows.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), R.style.MessageDialogFragmentStyle).apply {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }

    /**
     * Set in onCreateView and cleared in onDestroyView. It is non-null only while the view exists,
     * which is why every use goes through a safe call.
     */
    private var binding: MessagedialogfragmentBinding? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        MessagedialogfragmentBinding.inflate(inflater, container, false)
            .let { binding ->
                this.binding = binding
                binding.root
            }

    /**
     * Callbacks are cleared together with the binding, so a closure that captures the caller
     * cannot outlive the view.
     */
    override fun onDestroyView() {
        destroyCallbacks()
        binding = null
        super.onDestroyView()
    }

    /**
     * Stores the current configuration under NAME, so a recreated fragment without arguments can
     * rebuild the same dialog.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBundle(NAME, bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments win over saved state. If neither exists, or the saved state has no entry under
        // NAME, an empty Bundle makes every field take its default: empty texts, 0 ids, cancelable
        // true.
        this.bundle = if (this.arguments != null) this.arguments!! else if (savedInstanceState != null) savedInstanceState.getBundle(NAME) ?: Bundle() else Bundle()

        title = bundle.getString("title", "")
        titleColorResId = bundle.getInt("titleColorResId", 0)
        titleSizeResId = bundle.getInt("titleSizeResId", 0)
        message = bundle.getString("message", "")
        messageColorResId = bundle.getInt("messageColorResId", 0)
        messageSizeResId = bundle.getInt("messageSizeResId", 0)
        error = bundle.getString("error", "")
        errorColorResId = bundle.getInt("errorColorResId", 0)
        errorSizeResId = bundle.getInt("errorSizeResId", 0)
        iconResId = bundle.getInt("iconResId", 0)
        iconTintResId = bundle.getInt("iconTintResId", 0)
        imageUrl = bundle.getString("imageUrl", "")
        backgroundColorResId = bundle.getInt("backgroundColorResId", 0)
        canCancel = bundle.getBoolean("isCancelable", true)
        buttonOrientation = bundle.getInt("buttonOrientation", 0)
        buttonBackgroundDrawableResId = bundle.getInt("buttonBackgroundDrawableResId", 0)
        buttonTextColorResId = bundle.getInt("buttonTextColorResId", 0)
        buttonTextSizeResId = bundle.getInt("buttonTextSizeResId", 0)
        positiveButtonTitle = bundle.getString("positiveButtonTitle", "")
        isPositiveButtonDefault = bundle.getBoolean("isPositiveButtonDefault", false)
        negativeButtonTitle = bundle.getString("negativeButtonTitle", "")
        isNegativeButtonDefault = bundle.getBoolean("isNegativeButtonDefault", false)
        neutralButtonTitle = bundle.getString("neutralButtonTitle", "")
        isNeutralButtonDefault = bundle.getBoolean("isNeutralButtonDefault", false)

        // Controls whether back and outside touches dismiss the dialog.
        this.isCancelable = canCancel

        binding?.let { binding ->
            val context: Context = binding.root.context
            val deviceIsLeanback = DeviceHelper.hasLeanback(context)
            val resources = binding.root.context.resources

            // A resource id of 0 means "not set", so the layout's own color stays. On Leanback
            // devices the color goes to the background view. Otherwise it goes to the card, which
            // the binding types as nullable, so the safe call skips it when the card is absent.
            if (backgroundColorResId > 0) {
                if (deviceIsLeanback) {
                    binding.background.setBackgroundColor(resources.getColor(backgroundColorResId, null))
                } else {
                    binding.cardView?.setCardBackgroundColor(resources.getColor(backgroundColorResId, null))
                }
            }

            // Each text view is hidden first and shown only when its text is non-empty.
            // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            with(binding.title) {
                visibility = View.GONE
                if (title.isNotEmpty()) {
                    text = title
                    setTextColor(resources.getColor(titleColorResId, null))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(titleSizeResId))
                    visibility = View.VISIBLE
                }
            }
            with(binding.message) {
                visibility = View.GONE
                if (message.isNotEmpty()) {
                    text = message
                    setTextColor(resources.getColor(messageColorResId, null))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(messageSizeResId))
                    visibility = View.VISIBLE
                }
            }
            with(binding.error) {
                visibility = View.GONE
                // The explicit outer reference is needed because a bare "error" inside this with
                // block would resolve against the TextView rather than the fragment field.
                if (this@MessageDialogFragment.error.isNotEmpty()) {
                    text = this@MessageDialogFragment.error
                    setTextColor(resources.getColor(errorColorResId, null))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(errorSizeResId))
                    visibility = View.VISIBLE
                }
            }

            // Starts with both main buttons enabled and the progress bar hidden.
            hideProgressBar()

            with(binding.icon) {
                visibility = View.GONE
                // The tint is applied only when an icon is set. It is applied as a color filter
                // over the drawable.
                if (iconResId > 0) {
                    setImageResource(iconResId)
                    if (iconTintResId > 0) {
                        binding.icon.setColorFilter(resources.getColor(iconTintResId, null))
                    }
                    visibility = View.VISIBLE
                }
            }

            with (binding.image) {
                visibility = View.GONE
                // The view is made visible before the load finishes, so it takes its space in the
                // layout right away. The loader then draws into it asynchronously when the request
                // completes.
                if (imageUrl.isNotEmpty()) {
                    visibility = View.VISIBLE

                    with(Coil.imageLoader(context)) {
                        enqueue(
                            ImageRequest.Builder(context)
                                .data(imageUrl)
                                .also { imageRequest ->
                                    imageRequest.target(binding.image)
                                    // Allowing RGB_565 and hardware bitmaps lets the loader pick a
                                    // cheaper bitmap format. Only onSuccess does anything,
                                    // re-asserting visibility, so a failed load leaves the view
                                    // visible with no new image.
                                    imageRequest.allowRgb565(true)
                                    imageRequest.allowHardware(true)
                                    imageRequest.listener(object : ImageRequest.Listener {
                                        override fun onCancel(request: ImageRequest) {
                                        }

                                        override fun onError(request: ImageRequest, result: ErrorResult) {
                                        }

                                        override fun onStart(request: ImageRequest) {
                                        }

                                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                            binding.image.visibility = View.VISIBLE
                                        }
                                    })
                                }.build()
                        )
                    }
                }
            }

            // A button counts as default only if it also has a title, so a default flag on a
            // hidden button cannot steer focus. For example, isNegativeButtonDefault = true with
            // an empty negativeButtonTitle gives false here.
            val anyPositiveButtonIsDefault = positiveButtonTitle.isNotEmpty() && isPositiveButtonDefault
            val anyNegativeButtonIsDefault = negativeButtonTitle.isNotEmpty() && isNegativeButtonDefault
            val anyNeutralButtonIsDefault = neutralButtonTitle.isNotEmpty() && isNeutralButtonDefault

            // All three buttons share one background, text color and size. A value of 0 keeps the
            // layout's styling. getColorStateList allows a different text color per state, for
            // example when a button is focused.
            with(binding.neutralButton) {
                visibility = View.GONE
                if (neutralButtonTitle.isNotEmpty()) {
                    text = neutralButtonTitle
                    visibility = View.VISIBLE

                    if (buttonBackgroundDrawableResId > 0) {
                        background = ResourcesCompat.getDrawable(resources, buttonBackgroundDrawableResId, null)
                    }
                    if (buttonTextColorResId > 0) {
                        setTextColor(ContextCompat.getColorStateList(context, buttonTextColorResId))
                    }

                    if (buttonTextSizeResId > 0) {
                        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(buttonTextSizeResId))
                    }

                    // The callback is read at click time rather than captured here, so clearing or
                    // replacing it later takes effect.
                    this.setOnClickListener {
                        onNeutralButtonClicked?.invoke(this@MessageDialogFragment)
                    }
                }
            }

            with(binding.negativeButton) {
                visibility = View.GONE
                if (negativeButtonTitle.isNotEmpty()) {
                    text = negativeButtonTitle
                    visibility = View.VISIBLE

                    if (buttonBackgroundDrawableResId > 0) {
                        background = ResourcesCompat.getDrawable(resources, buttonBackgroundDrawableResId, null)
                    }
                    if (buttonTextColorResId > 0) {
                        setTextColor(ContextCompat.getColorStateList(context, buttonTextColorResId))
                    }
                    if (buttonTextSizeResId > 0) {
                        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(buttonTextSizeResId))
                    }

                    this.setOnClickListener {
                        onNegativeButtonClicked?.invoke(this@MessageDialogFragment)
                    }
                }
            }
            // Configured last, but it is the layout, not this order, that decides where the button
            // appears unless the vertical branch below reorders the children.
            with(binding.positiveButton) {
                visibility = View.GONE
                if (positiveButtonTitle.isNotEmpty()) {
                    text = positiveButtonTitle
                    visibility = View.VISIBLE

                    if (buttonBackgroundDrawableResId > 0) {
                        background = ResourcesCompat.getDrawable(resources, buttonBackgroundDrawableResId, null)
                    }
                    if (buttonTextColorResId > 0) {
                        setTextColor(ContextCompat.getColorStateList(context, buttonTextColorResId))
                    }
                    if (buttonTextSizeResId > 0) {
                        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(buttonTextSizeResId))
                    }

                    this.setOnClickListener {
                        onPositiveButtonClicked?.invoke(this@MessageDialogFragment)
                    }
                }
            }

            // The container is hidden when no button has a title, so an info-only dialog shows no
            // empty button row.
            with(binding.buttonContainer) {
                visibility = View.GONE
                if (positiveButtonTitle.isNotEmpty() || negativeButtonTitle.isNotEmpty() || neutralButtonTitle.isNotEmpty()) {
                    visibility = View.VISIBLE

                    // Vertical stacking applies only off Leanback. Each bringChildToFront moves
                    // that child to the end, so the three buttons end up stacked in the order
                    // positive, neutral, negative.
                    if (!deviceIsLeanback && buttonOrientation == LinearLayout.VERTICAL) {
                        bringChildToFront(binding.positiveButton)
                        bringChildToFront(binding.neutralButton)
                        bringChildToFront(binding.negativeButton)

                        orientation = LinearLayout.VERTICAL
                        // The container gets a fixed width from size_256dp, and each button fills
                        // it. Only the negative and neutral buttons get a top margin, which
                        // separates them from the button above.
                        layoutParams.width = resources.getDimensionPixelSize(R.dimen.size_256dp)
                        binding.positiveButton.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        binding.negativeButton.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        binding.neutralButton.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        (binding.negativeButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.size_8dp)
                        (binding.neutralButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.size_8dp)
                    }

                    // The neutral button takes focus when it is the default or when no other button is
                    if (!anyNeutralButtonIsDefault && (anyPositiveButtonIsDefault || anyNegativeButtonIsDefault)) {
                        // Negative wins when both positive and negative are default. For example,
                        // with positive and negative both default and neutral not default, the
                        // negative button is focused.
                        if (anyNegativeButtonIsDefault) {
                            binding.negativeButton.requestFocus()
                        } else if (anyPositiveButtonIsDefault || (!anyNegativeButtonIsDefault && !anyNeutralButtonIsDefault)) {
                            binding.positiveButton.requestFocus()
                        }
                    } else {
                        // Reached when neutral is default or neither other button is. For example,
                        // with all three flags false the neutral button gets focus, even when it
                        // has no title and is hidden.
                        binding.neutralButton.requestFocus()
                    }
                }
            }
        }
    }
}
