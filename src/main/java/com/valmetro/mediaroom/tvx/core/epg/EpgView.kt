/*
 * Hosts a programme guide built from three synchronised RecyclerViews: a time header, a channel
 * column and a grid of programme rows. Touches that land on any of them are caught here. Channel
 * taps and long presses are classified from raw down and up events, and the same gesture is
 * re-sent to the time and rows recyclers. Scrolling the time header scrolls every row sideways,
 * and scrolling the rows moves the channel column. The horizontal position is kept as a time in
 * milliseconds in EpgViewModel; jumpToTime reloads that time window and re-scrolls behind a
 * loading overlay that blocks input. onFinishInflate must run before initialiseAndSetRecycleViews.
 */
package com.valmetro.mediaroom.tvx.core.epg

import com.valvovio.R
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.core.epg.channel.ChannelAdapter
import com.valmetro.mediaroom.tvx.core.epg.channel.ChannelRecycler
import com.valmetro.mediaroom.tvx.core.epg.channel.ChannelViewHolder
import com.valmetro.mediaroom.tvx.core.epg.epgview.DayTextView
import com.valmetro.mediaroom.tvx.core.epg.epgview.TimeTextView
import com.valmetro.mediaroom.tvx.core.epg.rows.RowsAdapter
import com.valmetro.mediaroom.tvx.core.epg.rows.RowsRecycler
import com.valmetro.mediaroom.tvx.core.epg.time.TimeAdapter
import com.valmetro.mediaroom.tvx.core.epg.time.TimeRecycler
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.core.utils.StartupTracker
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.TimeInfo
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.helper.MutableTriple
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import java.util.function.BiConsumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class EpgView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), KoinComponent {
    /**
     * Lives for the whole view; onDetachedFromWindow cancels the two jobs it launched, not the
     * scope itself.
     */
    private val viewModelScope = CoroutineScope(Dispatchers.Main)
    internal val epgViewModel: EpgViewModel by inject()
    private val appStateProvider: AppStateProvider by inject()
    private val channels: ChannelsRepository by inject()
    internal var showSort = true
    /**
     * Hit rectangles of the three recyclers in this view's coordinates; dispatchTouchEvent fills
     * them lazily and then reuses them.
     */
    private var timeRecyclerRect = Rect()
    private var rowsRecyclerRect = Rect()
    private var channelRecyclerRect = Rect()
    /**
     * Holds x, y and event time of the last ACTION_DOWN in the channel column; all three are reset
     * to zero after each ACTION_UP and whenever a touch falls outside the column.
     */
    private val channelRecyclerTouchDownEvent = MutableTriple(0, 0, 0L)
    private val channelRecyclerTouchUpEvent = MutableTriple(0, 0, 0L)
    /**
     * Screen width expressed as a span of guide time; checkAndLoadNextOrPreviousPage uses it to
     * tell when the right edge reaches the end of the loaded window.
     */
    private var screenWidthMills = 0L
    /**
     * reset() replaces this with an empty list, so callers must register callbacks after
     * initialiseAndSetRecycleViews.
     */
    internal var horizontalScrollMillsCallbacks: List<BiConsumer<Long, Boolean>> = mutableListOf()
    private var locationOnScreen = intArrayOf(0, 0)
    private val screenDetails = DeviceHelper.getScreenDetails(context)
    private lateinit var _handler: Handler
    /**
     * While true, touches are swallowed, jumpToTime returns at once and page loading after a
     * horizontal fling is skipped.
     */
    private var isLoading = false
    private var job: Job? = null
    private var onEveryMinuteJob: Job? = null
    private var verticalScrollMills = 0L
    private lateinit var timeRecycler: TimeRecycler
    internal lateinit var channelRecycler: ChannelRecycler
    private lateinit var rowsRecycler: RowsRecycler
    lateinit var filterView: ImageView
        private set
    internal lateinit var timeFilterView: TimeTextView
    internal lateinit var dayTextView: DayTextView
    private lateinit var loadingContainer: View
    lateinit var now: View
        private set
    internal lateinit var onEpgViewLoadComplete: (Int) -> Unit
    internal lateinit var epgLoadingTimeTracker: StartupTracker
    lateinit var strings: Strings
    /**
     * Floors the current minute to the previous half hour, e.g. 14:47:20 becomes 14:30:00 and
     * 15:12 becomes 15:00, giving the position that "now" jumps to.
     */
    private fun getEpgCurrentTimePositionInMs() = epgViewModel.everyMinute.value.let {
        it.instant.truncatedTo(ChronoUnit.MINUTES)
            .minus((it.localDateTime.minute % 30).toLong(), ChronoUnit.MINUTES).toEpochMilli()
    }

    private fun getEpgLastSavedTimePositionInMs() = epgViewModel.lastSavedEpgTimePositionInMs.value ?: 0L

    /**
     * Cancels any earlier collector first, so calling initialiseAndSetRecycleViews again never
     * leaves two collectors running.
     */
    private fun initEveryMinJob() {
        Timber.i("initEveryMinJob()")
        onEveryMinuteJob?.cancel()
        onEveryMinuteJob = viewModelScope.launch {
            epgViewModel.everyMinute.collect {
                onEveryMinuteChanged(it)
            }
        }
    }

    internal fun onEveryMinuteChanged(timeInfo: TimeInfo) {
        Timber.i("EpgView.onEveryMinuteChanged() :: ${timeInfo.instant}")
        notifyAllAdaptors()
        // On each half-hour boundary the time window is reloaded around the new time; shouldScroll
        // is false, so the user's horizontal position stays where it was.
        if (timeInfo.localDateTime.minute == 0 || timeInfo.localDateTime.minute == 30) {
            jumpToTime(timeInfo.timeMills, -1, false)
        }
    }

    private fun isInPanic(): Boolean = appStateProvider.appState.value is AppState.Panic

    private fun jumpToInitialTime() {
        Timber.i("jumpToInitialTime()")
        // A saved position is reused only when it is non-zero and not earlier than the current
        // half-hour slot; otherwise the guide opens at now.
        if (getEpgLastSavedTimePositionInMs() != 0L && getEpgLastSavedTimePositionInMs() >= getEpgCurrentTimePositionInMs()) {
            jumpToTime(Math.max(getEpgLastSavedTimePositionInMs(), epgViewModel.allowedStartTimeMills), -1, true)
        } else {
            onNowClicked()
        }
    }

    internal fun setLoading(value: Boolean) {
        isLoading = value
        loadingContainer.visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun onDayClicked() {
        viewModelScope.launch {
            emitVmEvent(EpgViewModel.EpgVmEvent.OpenDateFilter)
        }
    }

    private fun onTimeClicked() {
        viewModelScope.launch {
            emitVmEvent(EpgViewModel.EpgVmEvent.OpenTimeFilter)
        }
    }

    private fun onFilterClicked() {
        viewModelScope.launch {
            emitVmEvent(EpgViewModel.EpgVmEvent.OpenSortFilter)
        }
    }

    /**
     * Returning true while loading consumes every touch, so the grid cannot be scrolled or tapped
     * during a reload.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        if (isLoading) {
            return isLoading
        }
        val touchPoint = Pair(motionEvent.x.toInt(), motionEvent.y.toInt())
        // Hit rects are computed only while the rows rect is still empty at top 0, so they are
        // measured once after layout instead of on every event.
        if (rowsRecyclerRect.top == 0) {
            timeRecycler.getHitRect(timeRecyclerRect)
            channelRecycler.getHitRect(channelRecyclerRect)
            rowsRecycler.getHitRect(rowsRecyclerRect)
        }
        val isInTimeRecycler: Boolean = timeRecyclerRect.contains(touchPoint.first, touchPoint.second)
        val isInChannelRecycler: Boolean = channelRecyclerRect.contains(touchPoint.first, touchPoint.second)
        val isInRowsRecycler: Boolean = rowsRecyclerRect.contains(touchPoint.first, touchPoint.second)
        // Touches outside all three recyclers, such as on the day, time, sort or now controls,
        // follow normal dispatch.
        if (!(isInTimeRecycler || isInChannelRecycler || isInRowsRecycler)) {
            return super.dispatchTouchEvent(motionEvent)
        }
        // The channel column never receives these events directly; taps and long presses are
        // detected here from the recorded down and up points.
        if (isInChannelRecycler) {
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    channelRecyclerTouchDownEvent.value1 = touchPoint.first
                    channelRecyclerTouchDownEvent.value2 = touchPoint.second
                    channelRecyclerTouchDownEvent.value3 = motionEvent.eventTime
                }

                // The classification runs before both triples are cleared, because
                // onChannelRecyclerTouchUp reads them.
                MotionEvent.ACTION_UP -> {
                    channelRecyclerTouchUpEvent.value1 = touchPoint.first
                    channelRecyclerTouchUpEvent.value2 = touchPoint.second
                    channelRecyclerTouchUpEvent.value3 = motionEvent.eventTime
                    onChannelRecyclerTouchUp()
                    resetChannelTouchDownEvent()
                    resetChannelTouchUpEvent()
                }
            }
        } else {
            resetChannelTouchDownEvent()
            resetChannelTouchUpEvent()
        }

        // Forward the touch to the time and rows recyclers in their own window coordinates
        try {
            val viewLocation = IntArray(2)
            // Converts this view's local coordinates into each recycler's local coordinates, e.g.
            // a touch at x 350 with this view at window x 0 and the rows recycler at window x 200
            // reaches the rows recycler as x 150.
            getLocationInWindow(viewLocation)
            timeRecycler.getLocationInWindow(locationOnScreen)
            val timeEvent = MotionEvent.obtain(
                motionEvent.downTime,
                motionEvent.eventTime,
                motionEvent.action,
                motionEvent.x + viewLocation[0] - locationOnScreen[0],
                motionEvent.y + viewLocation[1] - locationOnScreen[1],
                motionEvent.metaState
            )
            timeRecycler.dispatchTouchEvent(timeEvent)
            // Each obtained event is recycled right after dispatch because MotionEvent.obtain
            // takes it from a shared pool.
            timeEvent.recycle()

            rowsRecycler.getLocationInWindow(locationOnScreen)
            val rowsEvent = MotionEvent.obtain(
                motionEvent.downTime,
                motionEvent.eventTime,
                motionEvent.action,
                motionEvent.x + viewLocation[0] - locationOnScreen[0],
                motionEvent.y + viewLocation[1] - locationOnScreen[1],
                motionEvent.metaState
            )
            rowsRecycler.dispatchTouchEvent(rowsEvent)
            rowsEvent.recycle()
        } catch (error: IllegalArgumentException) {
            Timber.e(error, "Error")
        }
        // At this point the touch lay inside at least one recycler, so it is always reported as
        // consumed.
        return isInTimeRecycler || isInChannelRecycler || isInRowsRecycler
    }

    private fun resetChannelTouchDownEvent() {
        channelRecyclerTouchDownEvent.value1 = 0
        channelRecyclerTouchDownEvent.value2 = 0
        channelRecyclerTouchDownEvent.value3 = 0L
    }

    private fun resetChannelTouchUpEvent() {
        channelRecyclerTouchUpEvent.value1 = 0
        channelRecyclerTouchUpEvent.value2 = 0
        channelRecyclerTouchUpEvent.value3 = 0L
    }

    /**
     * Long press means moving less than 20 px on both axes and holding for more than 600 ms.
     * Single tap means moving at most 10 px and lifting within 300 ms. Anything between, such as a
     * 400 ms hold, triggers neither.
     */
    private fun onChannelRecyclerTouchUp() {
        Timber.i("onChannelRecyclerTouchUp()")
        //Long Click
        val downX = channelRecyclerTouchDownEvent.value1!!
        val downY = channelRecyclerTouchDownEvent.value2!!
        val downTime = channelRecyclerTouchDownEvent.value3!!
        val upX = channelRecyclerTouchUpEvent.value1!!
        val upY = channelRecyclerTouchUpEvent.value2!!
        val upTime = channelRecyclerTouchUpEvent.value3!!
        if (Math.abs(downX - upX) < 20 && Math.abs(downY - upY) < 20 && upTime - downTime > 600) {
            val channel = findChannel(upX, upY)
            channel?.let {
                viewModelScope.launch {
                    emitVmEvent(EpgViewModel.EpgVmEvent.OpenChannelDetails(channel))
                }
            }

            // Single tap
        } else if (Math.abs(downX - upX) <= 10 && Math.abs(downY - upY) <= 10 && upTime - downTime <= 300) {
            // A tap only selects a channel when the up point lies on a visible channel row.
            val channel = findChannel(upX, upY)
            channel?.let {
                epgViewModel.onEpgChannelClick(channel)
            }
        }
    }

    /**
     * trySend does not suspend; if the view model's channel cannot accept the event, the result is
     * ignored and the event is dropped.
     */
    private fun emitVmEvent(vmEvent: EpgViewModel.EpgVmEvent) {
        Timber.i("emitVmEvent()")
        epgViewModel._vmEvents.trySend(vmEvent)
    }

    private fun findChannel(upX: Int, upY: Int): Container? {
        Timber.i("findChannel()")
        val firstVisibleItemPosition = (channelRecycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastVisibleItemPosition = (channelRecycler.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        // Returns null unless the layout manager reports a usable visible range, from row 0 on.
        if (!(firstVisibleItemPosition > -1 && lastVisibleItemPosition > -1 && firstVisibleItemPosition <= lastVisibleItemPosition)) {
            return null
        }
        // Only holders that are currently bound are checked; rows outside the visible range are
        // never hit-tested.
        for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
            (channelRecycler.findViewHolderForAdapterPosition(position) as ChannelViewHolder?)?.let {
                val view = it.itemView
                // Each row's bounds are rebuilt in this view's coordinates by offsetting the item
                // view's top by the recycler's top. Both ranges are inclusive, so a point on a
                // shared edge matches the upper row first.
                val left = channelRecyclerRect.left
                val top: Int = channelRecyclerRect.top + view.top
                val right = left + view.width
                val bottom = top + view.height
                if (upX in left..right && upY in top..bottom) {
                    return it.channel
                }
            }
        }
        return null
    }

    /**
     * Vertical scroll state feeds the view model's combined isScrolling flag, which each
     * registered callback receives together with the current horizontal time.
     */
    private fun onRowsRecyclerOnScrollStateChanged(newState: Int) {
        epgViewModel.isScrollingVertically = (newState != RecyclerView.SCROLL_STATE_IDLE)
        horizontalScrollMillsCallbacks.forEach { bc ->
            bc.accept(epgViewModel.horizontalScrollMills, epgViewModel.isScrolling)
        }
    }

    private fun onTimeRecyclerOnScrollStateChanged(newState: Int) {
        epgViewModel.isScrollingHorizontally = (newState != RecyclerView.SCROLL_STATE_IDLE)
        horizontalScrollMillsCallbacks.forEach { bc ->
            bc.accept(epgViewModel.horizontalScrollMills, epgViewModel.isScrolling)
        }
        // Paging is checked only once a horizontal scroll has settled, so a reload never starts
        // mid-fling.
        if (!epgViewModel.isScrollingHorizontally && !isLoading) {
            checkAndLoadNextOrPreviousPage()
        }
    }

    private fun checkAndLoadNextOrPreviousPage() {
        val allowedStartTimeMills = epgViewModel.allowedStartTimeMills
        val allowedEndTimeMills = epgViewModel.allowedEndTimeMills
        val filteredStartTimeMills = epgViewModel.filteredStartTimeMills
        val filteredEndTimeMills = epgViewModel.filteredEndTimeMills
        // The next page is loaded when more guide data exists after the loaded window and the
        // screen's right edge has reached its end, e.g. a window ending at 16:00 with a two-hour
        // wide screen triggers at 14:00.
        val isNextPage = filteredEndTimeMills < allowedEndTimeMills && epgViewModel.horizontalScrollMills + screenWidthMills >= filteredEndTimeMills
        // The previous page is loaded when earlier data exists and the position is within
        // UNSAFE_ZONE_MILLS of the window start, e.g. a window starting at 10:00 triggers at
        // 11:30.
        val isPrevPage = filteredStartTimeMills > allowedStartTimeMills && epgViewModel.horizontalScrollMills <= (filteredStartTimeMills + UNSAFE_ZONE_MILLS)
        val oneMinutesMills = TimeUnit.MINUTES.toMillis(1)
        // The jump target lies one minute outside the current window, so updateEpgPeriods builds a
        // window around it. The previous page wins if both conditions hold.
        if (isPrevPage) {
            jumpToTime(filteredStartTimeMills - oneMinutesMills, -1, false)
        } else if (isNextPage) {
            jumpToTime(filteredEndTimeMills + oneMinutesMills, -1, false)
        }
    }

    /**
     * Must be called after onFinishInflate, since reset() and the adapter wiring use the handler
     * and recyclers bound there. The callback receives the elapsed load time in milliseconds,
     * taken from the tracker created here.
     */
    fun initialiseAndSetRecycleViews(onEpgViewLoadingComplete: (Int) -> Unit) {
        Timber.i("initialiseAndSetRecycleViews()")
        epgLoadingTimeTracker = StartupTracker()
        reset()
        this.onEpgViewLoadComplete = onEpgViewLoadingComplete
        showSort = !isInPanic()
        epgViewModel.oneMinutePx = (context.resources.getDimensionPixelSize(R.dimen.epg_one_minute_width))
        // Pixel width is turned into a time span through the oneMinutePx set on the line above, so
        // the two lines must keep this order.
        screenWidthMills = epgViewModel.convertPxToMills(screenDetails.widthPx.toLong())
        channelRecycler.adapter = ChannelAdapter(epgViewModel.channelsAndCategories).also { adapter ->
            adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        rowsRecycler.adapter = RowsAdapter(epgViewModel.channelsAndCategories).also { adapter ->
            adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        timeRecycler.adapter = TimeAdapter(epgViewModel.timeInfos).also { adapter ->
            adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        // setOnScrollListener keeps a single listener, so repeated initialisation replaces the old
        // one instead of adding another.
        rowsRecycler.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                onRowsRecyclerOnScrollStateChanged(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                this@EpgView.onRowsRecyclerOnScrolled(dy)
            }
        })
        timeRecycler.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                onTimeRecyclerOnScrollStateChanged(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                this@EpgView.onTimeRecyclerOnScrolled(dx)
            }
        })
        // The initial jump runs before the per-minute collector starts.
        jumpToInitialTime()
        initEveryMinJob()
    }

    /**
     * Row and channel lists scroll in step because every vertical pixel delta of the rows grid is
     * applied to the channel column.
     */
    private fun onRowsRecyclerOnScrolled(dy: Int) {
        Timber.i("onRowsRecyclerOnScrolled()")
        verticalScrollMills = dy.toLong()
        channelRecycler.scrollBy(0, dy)
    }

    /**
     * Every row recycler is shifted by the same pixel delta as the header. The absolute delta is
     * then turned into time and added or subtracted, clamped to the loaded window; e.g. if 30 px
     * equals 6 minutes, 10:00 becomes 10:06, but never past filteredEndTimeMills.
     */
    fun onTimeRecyclerOnScrolled(dx: Int) {
        Timber.i("onTimeRecyclerOnScrolled()")
        rowsRecycler.forEachRowRecycler { rowRecycler ->
            rowRecycler.scrollBy(dx, 0)
        }
        val newValueMills = epgViewModel.convertPxToMills((if (dx > 0) dx else -(dx)).toLong())
        val filteredStartTimeMills = epgViewModel.filteredStartTimeMills
        val filteredEndTimeMills = epgViewModel.filteredEndTimeMills
        // A dx of 0 takes the subtraction branch and only re-applies the lower clamp.
        epgViewModel.horizontalScrollMills = (
            if (dx > 0) Math.min(
                epgViewModel.horizontalScrollMills + newValueMills, filteredEndTimeMills
            ) else Math.max(
                epgViewModel.horizontalScrollMills - newValueMills, filteredStartTimeMills
            )
        )
        dayTextView.setTimeInMills(epgViewModel.horizontalScrollMills, epgViewModel.everyMinute.value)
        timeFilterView.setTimeInMills(epgViewModel.horizontalScrollMills, epgViewModel.getSelectedLocale())
    }

    /**
     * Does nothing when the stored time lies outside the loaded window; it is only re-applied
     * after the window has been updated to contain it.
     */
    internal fun scrollToHorizontalScrollMills() {
        Timber.i("scrollToHorizontalScrollMills()")
        if (epgViewModel.horizontalScrollMills < epgViewModel.filteredStartTimeMills || epgViewModel.horizontalScrollMills > epgViewModel.filteredEndTimeMills) {
            return
        }
        rowsRecycler.forEachRowRecycler { rowRecycler ->
            rowRecycler.scrollToTime(epgViewModel.horizontalScrollMills)
        }
        timeRecycler.scrollToTime(epgViewModel.horizontalScrollMills)
        dayTextView.setTimeInMills(epgViewModel.horizontalScrollMills, epgViewModel.everyMinute.value)
        timeFilterView.setTimeInMills(epgViewModel.horizontalScrollMills, epgViewModel.getSelectedLocale())
    }

    /**
     * Moves the guide to a time by reloading the view model's window, redrawing every adapter and
     * re-scrolling. channelPosition -1 means no channel target. A second call while one is loading
     * is ignored rather than queued.
     */
    fun jumpToTime(newTimeMills: Long, channelPosition: Int, shouldScroll: Boolean) {
        if (isLoading) return
        setLoading(true)
        val allowedStartTimeMills = epgViewModel.allowedStartTimeMills
        val allowedEndTimeMills = epgViewModel.allowedEndTimeMills
        job?.cancel()
        job = viewModelScope.launch {
            // Times before the allowed range fall back to the current clock time, not to the range
            // start, and times after it are clamped to the allowed end.
            val jumpToTimeMills =
                if (newTimeMills < allowedStartTimeMills) System.currentTimeMillis() else Math.min(newTimeMills, allowedEndTimeMills)
            epgViewModel.updateEpgPeriods(jumpToTimeMills)
            notifyAllAdaptors()
            // With shouldScroll false, or a target outside the new window, the previous horizontal
            // time is kept and only re-applied.
            if (shouldScroll && jumpToTimeMills >= (epgViewModel.filteredStartTimeMills) && jumpToTimeMills < (epgViewModel.filteredEndTimeMills)) {
                epgViewModel.horizontalScrollMills = (jumpToTimeMills)
            }
            scrollToHorizontalScrollMills()
            if (channelPosition > -1 && channelPosition < epgViewModel.channelsAndCategories.currentChannels.size) {
                (channelRecycler.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                (channelRecycler.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            }
            // The controls stay hidden until the first load completes; the sort icon stays
            // invisible while the app was in the panic state at initialisation.
            filterView.visibility = if (showSort) View.VISIBLE else View.INVISIBLE
            dayTextView.visibility = View.VISIBLE
            timeFilterView.visibility = View.VISIBLE
            now.visibility = View.VISIBLE
            // Saving here lets jumpToInitialTime return to this position on the next
            // initialisation.
            epgViewModel.saveEpgTimePosition()
            setLoading(false)
            // onEpgViewLoadComplete is lateinit, so this line needs initialiseAndSetRecycleViews
            // to have run first.
            onEpgViewLoadComplete.invoke(epgLoadingTimeTracker.getStartupDuration().inWholeMilliseconds.toInt())
        }
        // A cancelled or failed load never reaches the setLoading(false) inside the block, so this
        // clears the overlay and unblocks touches.
        job?.invokeOnCompletion { if (it != null) setLoading(false) }
    }

    /**
     * Full rebinds are used because a window change can alter every column and time slot.
     */
    fun notifyAllAdaptors() {
        channelRecycler.adapter?.notifyDataSetChanged()
        rowsRecycler.adapter?.notifyDataSetChanged()
        timeRecycler.adapter?.notifyDataSetChanged()
    }

    /**
     * Cancelling job also runs its completion handler, which clears the loading state.
     */
    override fun onDetachedFromWindow() {
        Timber.i("onDetachedFromWindow()")
        _handler.removeCallbacksAndMessages(null)
        job?.cancel()
        onEveryMinuteJob?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Every lookup uses !!, so a layout missing any of these ids fails here at inflation.
     */
    override fun onFinishInflate() {
        Timber.i("onFinishInflate()")
        super.onFinishInflate()
        strings = sdk.forStrings
        dayTextView = findViewById<DayTextView>(R.id.day)!!.also {
            it.setOnClickListener {
                onDayClicked()
            }
        }
        timeFilterView = findViewById<TimeTextView>(R.id.time)!!.also {
            it.setOnClickListener {
                onTimeClicked()
            }
        }
        filterView = findViewById<ImageView>(R.id.sort)!!.also {
            it.setOnClickListener {
                onFilterClicked()
            }
        }
        loadingContainer = findViewById<View>(R.id.loadingContainer)!!
        findViewById<TextView>(R.id.loadingText)!!.also {
            // Lower-cases the localised text, capitalises its first letter and appends an
            // ellipsis, e.g. "PLEASE WAIT" becomes "Please wait...".
            it.text = ("${strings.loading.get().lowercase().replaceFirstChar { it.uppercase() }}...")
        }
        now = findViewById<View>(R.id.now)!!.also {
            it.setOnClickListener {
                onNowClicked()
            }
        }
        timeRecycler = findViewById<TimeRecycler>(R.id.timeRecycler)!!
        channelRecycler = findViewById<ChannelRecycler>(R.id.channelRecycler)!!
        rowsRecycler = findViewById<RowsRecycler>(R.id.rowsRecycler)!!
        _handler = Handler(Looper.getMainLooper())
    }

    /**
     * The target is the current half-hour slot, but never earlier than the allowed start, and it
     * always scrolls there.
     */
    fun onNowClicked() = jumpToTime(Math.max(getEpgCurrentTimePositionInMs(), epgViewModel.allowedStartTimeMills), -1, true)

    /**
     * Clears the view model and all scroll state, so a later jumpToTime starts from position 0
     * until a new time is set.
     */
    fun reset() {
        Timber.i("reset()")
        horizontalScrollMillsCallbacks = mutableListOf()
        epgViewModel.horizontalScrollMills = (0L)
        verticalScrollMills = 0L
        locationOnScreen = intArrayOf(0, 0)
        epgViewModel.clear()
        // Pending messages are dropped before the handler is replaced, so nothing queued before
        // the reset can still run.
        _handler.removeCallbacksAndMessages(null)
        _handler = Handler(Looper.getMainLooper())
    }

    companion object {
        private val NAME: String = EpgView::class.java.simpleName
        /**
         * Width of the zone after the window start in which scrolling back triggers loading of the
         * previous page.
         */
        private val UNSAFE_ZONE_MILLS = TimeUnit.HOURS.toMillis(2)
    }
}
