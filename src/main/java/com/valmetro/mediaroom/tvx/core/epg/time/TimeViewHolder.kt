/*
 * Renders one half-hour cell of the EPG time ruler and marks how much of that half hour has
 * already passed. onBind resets the recycled cell and sizes it to the pixel width of 30 minutes.
 * It formats the label in the selected locale, then compares the cell time with everyMinute to set
 * the marker, the highlight colour and the progress-line width. Pixel width and colours are
 * resolved lazily, once per holder.
 */
package com.valmetro.mediaroom.tvx.core.epg.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.core.epg.EpgViewModel
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.epg.databinding.EpgTimeviewholderCellBinding
import com.valmetro.mediaroom.tvx.sdk.data.entity.TimeInfo
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getTimeFormatted
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class TimeViewHolder(
    viewGroup: ViewGroup,
    val binding: EpgTimeviewholderCellBinding = EpgTimeviewholderCellBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val epgViewModel: EpgViewModel by inject()

    private val horizontalLineLayoutParams: ViewGroup.LayoutParams = binding.horizontalLine.layoutParams
    private var timeInfo: TimeInfo = TimeInfo(0L)

    private val halfHourPx: Int by lazy { epgViewModel.convertMillsToPx(halfHourMillis).toInt() }

    private val textColorDefault: Int by lazy { ContextCompat.getColor(binding.root.context, R.color.epg_program_background_color_selected) }
    private val textColorHighlight: Int by lazy { ContextCompat.getColor(binding.root.context, R.color.valmetro_green_458b00) }

    fun onBind(timeInfo: TimeInfo) {
        this.timeInfo = timeInfo

        // Reset the marker and progress line first, because a recycled holder may still show the
        // previous cell's highlight.
        binding.verticalLine.visibility = View.GONE
        horizontalLineLayoutParams.width = 0

        val nowMills: Long = epgViewModel.everyMinute.value.timeMills
        // startMills and endMills both hold the cell's end time, so a cell starting at 10:00 gives
        // 10:30 for each.
        val startMills = timeInfo.timeMills + halfHourMillis
        val endMills = timeInfo.timeMills + halfHourMillis

        itemView.layoutParams.width = halfHourPx

        binding.text.text = timeInfo.localDateTime.getTimeFormatted(epgViewModel.getSelectedLocale())

        // default
        binding.text.setTextColor(textColorDefault)

        // highlighted cell
        if (startMills < nowMills || (!(timeInfo.timeMills > nowMills || nowMills > endMills))) {
            binding.verticalLine.visibility = View.VISIBLE
            binding.text.setTextColor(textColorHighlight)
            // The line is full width once the half hour is over; otherwise it covers the elapsed
            // part, so a 10:00 cell seen at 10:12 gets the pixels for 12 minutes.
            horizontalLineLayoutParams.width = if (startMills < nowMills) {
                halfHourPx
            } else {
                epgViewModel.convertMillsToPx(nowMills - timeInfo.timeMills).toInt()
            }
        }
    }

    companion object {
        private val halfHourMillis = TimeUnit.MINUTES.toMillis(30)
    }
}
