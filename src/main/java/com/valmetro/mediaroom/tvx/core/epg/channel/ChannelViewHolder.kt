/*
 * Shows one channel row: its regional channel number as text and its logo loaded through Coil.
 * onBind cancels any earlier load and builds a new image request on a worker dispatcher. It then
 * enqueues that request on the main thread, keeping the Job and the Disposable so a later bind or
 * a detach can cancel them. If a detach cuts off a load that is still running, it sets
 * imageLoadCancelled, and the attach listener then rebinds the same channel and position.
 */
package com.valmetro.mediaroom.tvx.core.epg.channel

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.epg.databinding.EpgChannelviewholderCellBinding
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Region
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.view.View

class ChannelViewHolder(val binding: EpgChannelviewholderCellBinding) :
    RecyclerView.ViewHolder(binding.root) {
        private var imageDisposable: Disposable? = null
        private var imageJob: Job? = null
        /**
         * Holds the last bound channel, starting as an empty Container, so that a reattach can
         * rebind it.
         */
        var channel = Container()
            private set
        private val workerDispatcher: CoroutineDispatcher = sdk.okHttpDispatcher
        private val coroutineScope: CoroutineScope = MainScope()
        /**
         * Stays -1 until the first bind; it is kept only for the rebind on reattach.
         */
        private var channelPosition = -1
        private val user: MutableSingle<User> = sdk.cache.user
        private val regionId: Int = user.value.regionId
        /**
         * Set only by a detach that interrupted a running load, and cleared on every bind.
         */
        private var imageLoadCancelled = false

        init {
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Reloads only when a load was cut off, so a row whose logo had already
                    // finished keeps it without a new request.
                    if (imageLoadCancelled) onBind(channel, channelPosition)
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }

        fun onBind(channel: Container, position: Int) {
            this.channel = channel
            channelPosition = position
            imageLoadCancelled = false
            val region: Region? = channel.findFirstRegionWithRegionId()
            // A channel with no matching region shows 0.
            val channelNumber = region?.regionalChannelNumber ?: 0
            binding.text.text = channelNumber.toString()
            // Cancelling first stops a late result from an earlier channel from landing on this
            // recycled image view.
            imageDisposable?.dispose()
            imageJob?.cancel()
            val url: String = channel.imageUrl("CHANNEL", 96)
            // An empty URL clears the image instead of leaving the previous channel's logo
            // showing.
            if (url.isNotEmpty()) {
                // The request is built on the worker dispatcher and enqueued on the main thread.
                // The returned Disposable is kept so the next bind or a detach can cancel it.
                imageJob = coroutineScope.launch(workerDispatcher) {
                    val imageView: ImageView = binding.image
                    val imageLoader: ImageLoader = Coil.imageLoader(imageView.context)
                    val request: ImageRequest =
                        ImageRequest.Builder(imageView.context).data(url).target(imageView).apply {
                            // A failed load shows the channel placeholder drawable.
                            error(R.drawable.icon_channel_placeholder_72x54)
                        }.build()
                    withContext(Dispatchers.Main) {
                        imageDisposable = imageLoader.enqueue(request)
                    }
                }
            } else {
                binding.image.setImageDrawable(null)
            }
        }

        fun onViewDetachedFromWindow() {
            // This must be computed before cancelling; it is true if either the launching
            // coroutine or Coil's request was still active, for example when the row is scrolled
            // away mid-download.
            imageLoadCancelled = imageJob?.isActive == true || imageDisposable?.job?.isActive == true
            imageDisposable?.dispose()
            imageJob?.cancel()
        }
}
