/*
 * Binds billboard containers to full-size cells, such as in a ViewPager2, by filling the cell's
 * data-binding variables and then loading an image sized to the cell's height. Tablets get the
 * 16x9 artwork and placeholder, and other screens get 2x3. The image URI needs the ImageView's
 * pixel height, so loading either runs at once when a finished layout exists or waits for the next
 * layout pass through a one-shot listener.
 */
package com.valmetro.mediaroom.tvx.ui.main.topnavhome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.core.utils.ImageUtils
import com.valmetro.mediaroom.tvx.databinding.BillboardCellBinding
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.utils.ItemsMapper

class ViewPagerAdapter2(
    private val programs: List<Container>,
    private val billboardItemCallBackListener: BillboardItemCallBackListener
) :
    RecyclerView.Adapter<ViewPagerAdapter2.ImageViewHolder>() {

    class ImageViewHolder(val binding: BillboardCellBinding) : RecyclerView.ViewHolder(binding.root) {

    }

    override fun getItemCount(): Int {
        return programs.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val container = programs[position]

        holder.binding.apply {
            setStrings(sdk.forStrings)
            setItem(ItemsMapper.mapBillboardItem(container))
            setCallback(billboardItemCallBackListener)
            // Applies the bindings now rather than on the next frame, so the cell shows this item
            // before the image request starts.
            executePendingBindings()
        }

        val ctx = holder.binding.root.context
        val isTablet = DeviceHelper.isTabletScreen(ctx)
        val imageURL = if (isTablet) container.imageUrl("16x9_ICONIC") else container.imageUrl("2x3_ICONIC")
        val resId = if (isTablet) R.drawable._placeholder_movie_16x9 else R.drawable._placeholder_movie_2x3

        val imageView = holder.binding.image
        // The height is only trusted when the view has been laid out and has no pending layout;
        // otherwise it could be 0 or out of date.
        if (ViewCompat.isLaidOut(imageView) && !imageView.isLayoutRequested) {
            // The requested height is capped, so a 1500-pixel view asks for 1024 and a 600-pixel
            // view asks for 600.
            val imageHeight = minOf(imageView.height, 1024)

            val uri = ImageUtils.createImageUri(imageURL, imageHeight)
            imageView.load(uri) {
                // Lets Coil decode into the 16-bit RGB_565 format where it can, which halves
                // bitmap memory for large artwork.
                allowRgb565(true)
                placeholder(resId)
            }
        } else {
            // OPT: waiting until we know the imageView height before loading the image
            imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes it fire only once, so later layout passes
                    // do not reload the image.
                    v.removeOnLayoutChangeListener(this)

                    // At this point the view has its final size, so its height gives the same
                    // capped value as the laid-out path.
                    val imageHeight = minOf(v.height, 1024)

                    val uri = ImageUtils.createImageUri(imageURL, imageHeight)
                    (v as? ImageView)?.load(uri) {
                        allowRgb565(true)
                        placeholder(resId)
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        // The cell is not attached to the parent here; RecyclerView adds it itself.
        val binding = BillboardCellBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ImageViewHolder(binding)
    }
}
