package com.valmetro.mediaroom.tvx.core.playback.ui.bingewatching

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import coil.Coil
import coil.request.ImageRequest

import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.core.playback.PlaybackViewModel
import com.valmetro.mediaroom.tvx.core.playback.R
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Panel that offers the next episode near the end of playback, driven by
 * onOneSecondFromPlayerControls. setup must run before the first tick because bingeWatchingActions
 * is lateinit.
 */
class BingeWatching @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var play: TextView
    private lateinit var dismiss: TextView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var description: TextView
    private lateinit var seconds: TextView
    private lateinit var image: ImageView
    private lateinit var upNext: TextView
    private lateinit var label: TextView

    private val screenDetails = DeviceHelper.getScreenDetails(context)
    private lateinit var viewModel: PlaybackViewModel
    private lateinit var bingeWatchingActions: BingeWatchingActions

    private var currentEpisode: Container? = null
    private var nextEpisode: Container? = null
    private var durationMs: Long = 0L
    private var showTimestamp = 0L // timestamp when this was shown on screen
    private var progressMs = 0L
    private var counter: Long = 0L
    private var timeOnScreenMs: Long = 0L
    private var showWhenProgressPercent: Int = 0
    private var secondsValue: String = ""
    /**
     * After a user dismissal this blocks re-showing. A new watch-next list or hide(false) clears
     * it.
     */
    private var wasSkippedFromUser: Boolean = false

    /**
     * Valid needs time on screen of at least 1 ms, a duration more than 3 s longer than that, a
     * percent of at least 1, and a playable next episode. For example, 10 s on screen needs a
     * duration above 13 s.
     */
    private fun isNotValid(): Boolean {
        return !(timeOnScreenMs >= 1 && durationMs > timeOnScreenMs + TimeUnit.SECONDS.toMillis(3) && showWhenProgressPercent >= 1 && nextEpisode != null)
    }

    private val watchNextObserver = object : Observer<List<Container>> {
        override fun onChanged(watchNext: List<Container>) {
            onWatchNextChanged(watchNext)
        }
    }

    private fun onCloseButtonClicked() {
        hide()
    }

    /**
     * User has clicked the dismiss button
     */
    private fun onDismissClicked() {
        hide()
    }

    /**
     * User has clicked outside the interactive view
     */
    private fun onOutsideClicked() {
        hide()
    }

    /**
     * User has clicked the play button to watch the next episode
     */
    private fun onPlayClicked() {
        nextEpisode?.also { nextEpisode ->
            hide()

            bingeWatchingActions.contentContainerClicked(nextEpisode)
        }
    }

    /**
     * Only the first entry is considered. An empty list or an unplayable entry leaves nextEpisode
     * null, which stops the countdown through isNotValid.
     */
    private fun onWatchNextChanged(watchNext: List<Container>) {
        if (watchNext.isEmpty()) {
            nextEpisode = null
            return
        }

        val container = watchNext.first()
        wasSkippedFromUser = false
        nextEpisode = null // set to null as this will get updated below if episode is valid
        durationMs = 0L // reset duration so we donot show binge on-screen until first oneSecCallback from player controls
        // process valid only if it is playable
        if (container.isPlayable()) {
            nextEpisode = container
            val seasonAndEpisode = container.getSeasonAndEpisode(false, false, skipTitleIfEqual = true)
            title.text = container.findTitle()
            subtitle.text = seasonAndEpisode
            description.text = container.metadata.longDescription

            // get the 16:9 image
            var imageUrl = container.imageUrl("16x9", 256)

            if (imageUrl.isEmpty())
            // when we don't get a 16:9 image, we try to get a GENERIC
                imageUrl = container.imageUrl("GENERIC", 256)

            // The load is asynchronous. Hardware bitmaps and RGB_565 are allowed to reduce memory.
            val imageLoader = Coil.imageLoader(image.context)
            val request = ImageRequest.Builder(image.context)
                    .data(imageUrl)
                    .target(image)
                    .apply {
                        allowHardware(true)
                        allowRgb565(true)
                    }.build()

            imageLoader.enqueue(request)
        }
    }

    private fun show() {
        showTimestamp = System.currentTimeMillis()
        translationY = screenDetails.heightPx.toFloat()
        visibility = View.VISIBLE
        // Clears the listener left by hide(). Otherwise its onAnimationEnd would fire after this
        // slide-in and set the view INVISIBLE.
        animate()
                .setListener(null)
                .setInterpolator(DecelerateInterpolator())
                .setDuration(150)
                .translationY(0f)
                .start()

        // Key navigation starts on play.
        play.requestFocus()
    }

    /**
     * The default true counts as a user skip and suppresses re-showing. Visibility changes only
     * when the 150 ms slide-out ends, so isVisible() stays true until then.
     */
    fun hide(isSkippedFromUser: Boolean = true) {
        animate()
                .setInterpolator(AccelerateInterpolator())
                .setDuration(150)
                .translationY(screenDetails.heightPx.toFloat())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        visibility = View.INVISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        visibility = View.INVISIBLE // ensure its invisible
                    }

                    override fun onAnimationStart(animation: Animator) {}
                })
                .start()

        play.clearFocus()
        dismiss.clearFocus()

        this.wasSkippedFromUser = isSkippedFromUser
    }

    fun isVisible(): Boolean {
        return visibility == View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        // observeForever is never removed automatically. The guard covers detaching before setup.
        if (::viewModel.isInitialized) viewModel.watchNext.removeObserver(watchNextObserver)

        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Inflation and setup can happen in either order. Texts are set here if the view model is
        // already bound, otherwise in setup.
        val vmInitialized = ::viewModel.isInitialized
        play = findViewById<TextView>(R.id.play)!!
        if (vmInitialized) play.text = viewModel.stringsDelegate.getString("play")
        play.setOnClickListener { onPlayClicked() }

        dismiss = findViewById<TextView>(R.id.dismiss)!!
        if (vmInitialized) dismiss.text = viewModel.stringsDelegate.getString("dismiss")
        dismiss.setOnClickListener { onDismissClicked() }

        title = findViewById<TextView>(R.id.title)!!
        subtitle = findViewById<TextView>(R.id.subtitle)!!
        description = findViewById<TextView>(R.id.description)!!
        seconds = findViewById<TextView>(R.id.seconds)!!
        image = findViewById<ImageView>(R.id.image)!!
        upNext = findViewById<TextView>(R.id.upNext)!!
        if (vmInitialized) upNext.text = viewModel.stringsDelegate.getString("up_next_in")
        label = findViewById<TextView>(R.id.label)!!
        label.text = "Press Back to dismiss"

        // You should be able to press anywhere on the screen to dismiss the Binge Watching window.
        this.setOnClickListener { onOutsideClicked() }

        // set Listener on the close button, if the layout has one
        findViewById<View>(R.id.closeButton)?.setOnClickListener { onCloseButtonClicked() }
    }

    // Valid function to generate a progress timeline like this

    // TIMELINE PROGRESS
    // (0) START
    // (1) EPISODE (x sec)
    // (2) SHOW BINGE ON-SCREEN (x sec)
    // (3) DISMISS / CLICK on | NEXT EPISODE

    fun onOneSecondFromPlayerControls(progressMs: Long, durationMs: Long) {
        // The counter is used to only log every twentieth call.
        counter = if (counter < Long.MAX_VALUE) counter + 1 else 0

        // Zero or negative durations keep the previous value. This includes the 0 set by
        // onWatchNextChanged, which keeps the panel hidden until a real duration arrives.
        if (durationMs > 0) this.durationMs = durationMs // required to set the fragment so we know when to show binge on-screen
        this.progressMs = progressMs // playback position when this was received

        // check if all parameters are valid, if at-least one not valid, return
        if (isNotValid()) {
            // do not output gabage to logcat
            if (counter % 20 == 0L) {
                Timber.e("BingeWatching not valid :: timeOnScreenMs: $timeOnScreenMs, showWhenProgressPercent: $showWhenProgressPercent, durationMs: $durationMs, episode: $currentEpisode, nextEpisode: $nextEpisode")
            }

            return
        } else {
            // do not output gabage to logcat
            if (counter % 20 == 0L) {
                Timber.e("BingeWatching :: VALID")
            }
        }

        // Offset of 3 secs.
        val sevenSeconds = TimeUnit.SECONDS.toMillis(3) // buffer of three seconds

        // Integer math truncates. For example, 2,400,000 ms at 95% gives 2,280,000 ms.
        val showWhenProgressPercentMs = durationMs * showWhenProgressPercent / 100

        // With 20,000 ms on screen and 95%, the panel shows at 2,277,000 ms and ends at 2,297,000
        // ms. At 100% the threshold leaves no time before the end. The window then moves to
        // 2,377,000–2,397,000, finishing 3 s before the end.
        var showWhenProgress = if (durationMs <= timeOnScreenMs) {
            0L
        } else if (durationMs - showWhenProgressPercentMs <= timeOnScreenMs) {
            durationMs - timeOnScreenMs - sevenSeconds
        } else {
            // Default
            showWhenProgressPercentMs - sevenSeconds
        }

        var hideWhenProgressMs = showWhenProgress + timeOnScreenMs

        // Hiding without a user skip also clears wasSkippedFromUser. Seeking back before the
        // window therefore lets the panel show again.
        if (progressMs < showWhenProgress) {
            if (isVisible()) hide(isSkippedFromUser = false)

            return
        } else if (progressMs >= hideWhenProgressMs) {
            // Auto-advances to the next episode when the window ends or playback is sought past
            // it, even if the user dismissed the panel.
            onPlayClicked()
            return
        } else {
            // Seconds truncate. For example, 18,500 ms left shows "18".
            val secondsLeft = TimeUnit.MILLISECONDS.toSeconds(hideWhenProgressMs - progressMs).toString()
            seconds.text = secondsLeft + " " + secondsValue
        }

        // Shows once per window. A user dismissal prevents it from reappearing.
        if (!isVisible() && !wasSkippedFromUser) {
            show()
            bingeWatchingActions.shown()
        }

        // do not output gabage to logcat
        if (counter % 20 == 0L) {
            Timber.e("BingeWatching :: showing")
        }

        Timber.e("BingeWatching valid :: timeOnScreenMs: $timeOnScreenMs, showWhenProgressPercent: $showWhenProgressPercent, showWhenProgressPercentMs: $showWhenProgressPercentMs, durationMs: $durationMs, showWhenProgress: $showWhenProgress, hideWhenProgressMs: $hideWhenProgressMs, progressMs: $progressMs")
    }

    /**
     * Binds the view model and actions, and starts observing the watch next list.
     */
    fun setup(playerViewModel: PlaybackViewModel, bingeWatchingActions: BingeWatchingActions) {
        this.viewModel = playerViewModel
        this.bingeWatchingActions = bingeWatchingActions

        timeOnScreenMs = TimeUnit.SECONDS.toMillis(playerViewModel.configJson.value.app_properties.binge_watching_time_on_screen_in_seconds.toLong())
        showWhenProgressPercent = playerViewModel.configJson.value.app_properties.binge_watching_show_when_progress_percent
        playerViewModel.watchNext.observeForever(watchNextObserver)

        //we need to check if the views are initialized because setup
        //may be called before the views are inflated
        if (::play.isInitialized) {
            play.text = viewModel.stringsDelegate.getString("play")
            dismiss.text = viewModel.stringsDelegate.getString("dismiss")
            upNext.text = viewModel.stringsDelegate.getString("up_next_in")
        }
    }
}
