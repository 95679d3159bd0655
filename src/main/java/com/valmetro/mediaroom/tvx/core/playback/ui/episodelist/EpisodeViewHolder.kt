/*
 * Shows one episode as a list card: title, air date, duration, a 16x9 image, a details link, and
 * either a watched check mark or a progress bar taken from the first bookmark. The adapter calls
 * bind for each row. bind stores the episode in a field that both click listeners read when
 * clicked, so clicks act on the latest bound episode. A row that matches the playing asset counts
 * as currently watching: its play button is hidden, its scrim is shown and a click on the row does
 * nothing.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.episodelist

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.valmetro.mediaroom.tvx.core.playback.PlaybackViewModel
import com.valmetro.mediaroom.tvx.core.playback.R
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getFormattedDuration
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getFormattedOriginalAirDate
import com.valmetro.mediaroom.tvx.sdk.sdk

class EpisodeViewHolder(
    view: View,
    private val playerViewModel: PlaybackViewModel,
    private val episodesListActions: EpisodesListActions,
    configJson: MutableSingle<ConfigJson> = sdk.cache.configJson,
) : RecyclerView.ViewHolder(view) {

    private var episode: Container = Container()
    private var isCurrentlyWatching: Boolean = false
    /**
     * The non-null assertions require the inflated layout to contain these views. duration,
     * selectedScrim and details may be absent and are only touched through safe calls.
     */
    private val greenCheckMark: ImageView = view.findViewById<ImageView>(R.id.greenCheckMark)!!
    private val image: ImageView = view.findViewById<ImageView>(R.id.image)!!
    private val date: TextView = view.findViewById<TextView>(R.id.date)!!
    private val duration: TextView? = view.findViewById(R.id.duration)
    private val episodeTitle: TextView = view.findViewById<TextView>(R.id.title)!!
    private val playButton: View = view.findViewById<View>(R.id.playIcon)!!
    private val selectedScrim: LinearLayout? = view.findViewById(R.id.selectedScrim)
    private val progressBar: ProgressBar = view.findViewById<ProgressBar>(R.id.progressBar)!!
    /**
     * Read once when the holder is created, not on each bind.
     */
    private val bookmarkValidBeforePercent = configJson.value.app_properties.bookmark_valid_before_percent
    /**
     * The listener reads the episode field at click time, so it follows whatever bind stored last.
     */
    private val details: TextView? = view.findViewById<TextView>(R.id.details)?.apply {
        this.setOnClickListener {
            episodesListActions.episodeDetailsClicked(episode)
        }
    }

    init {
        view.setOnClickListener {
            // Clicking the row of the episode already playing is ignored.
            if (!isCurrentlyWatching) {
                episodesListActions.episodeClicked(episode)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(episode: Container) {
        this.episode = episode
        val data = episode.metadata
        val playingContainer = playerViewModel.playingAsset.value.forContainer
        val matchingContentId = episode.findContentId() == playingContainer.findContentId()
        val matchingUaid = episode.findUaid() == playingContainer.findUaid()
        // When the episode has no Uaid, the match falls back to its content id. Otherwise the Uaid
        // alone decides, even if the content ids differ.
        this.isCurrentlyWatching = if (episode.findUaid().isEmpty()) matchingContentId else matchingUaid
        episodeTitle.text = episode.getEpisodeNumberAndTitle()
        date.text = data.extendedMetadata.dlum.originalAirDate.getFormattedOriginalAirDate()
        duration?.text = data.duration.toLong().getFormattedDuration("h", "min")
        if (isCurrentlyWatching) {
            playButton.visibility = View.INVISIBLE
            selectedScrim?.visibility = View.VISIBLE
        } else {
            playButton.visibility = View.VISIBLE
            selectedScrim?.visibility = View.INVISIBLE
        }
        // Prefers the iconic 16x9 image and falls back to plain 16x9 when that url is empty. A
        // failed load shows the placeholder drawable.
        val imageUrl = episode.imageUrl("16x9_ICONIC", 256).ifEmpty {
            episode.imageUrl("16x9", 256)
        }
        // Load image using Coil
        val coil = Coil.imageLoader(image.context)
        val request = ImageRequest.Builder(image.context)
            .data(imageUrl)
            .allowHardware(true)
            .allowRgb565(true)
            .target(image)
            .error(R.drawable._placeholder_movie_16x9)
            .build()
        coil.enqueue(request)
        details?.text = "${playerViewModel.getString("details")} >"
        val position: Int? = episode.findBookmarks().firstOrNull()?.startDeltaTime
        // Both indicators are hidden first because a recycled holder may still show them from an
        // earlier episode.
        greenCheckMark.visibility = View.INVISIBLE
        progressBar.visibility = View.INVISIBLE
        // if there is a position and position is greater than zero
        if (position != null && position > 0) {
            // if the watched percentage reaches the valid before percent
            if (position.toDouble() / data.duration.toDouble() * 100 >= bookmarkValidBeforePercent)
                // Example: a position of 2700 against a duration of 3000 is 90 percent. With a
                // threshold of 90 or less the check mark shows; otherwise the bar shows 2700 of
                // 3000.
                greenCheckMark.visibility = View.VISIBLE
            else {
                progressBar.max = data.duration
                progressBar.progress = position
                progressBar.visibility = View.VISIBLE
            }
        }
    }
}
