/*
 * Top-level adapters that the Android data binding library calls when a layout sets one of the
 * named attributes. They turn bound values into visibility, text, progress, click listeners and
 * images. The image adapters share one pattern: they build a Coil ImageRequest that targets the
 * ImageView, allow RGB_565 and hardware bitmaps, and enqueue the request so the image loads
 * asynchronously. Two adapters share the "visibility" attribute, and the binding compiler picks
 * one by the type of the bound expression, Boolean? or UiState?.
 */
package com.valmetro.mediaroom.tvx

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import androidx.viewpager2.widget.ViewPager2
import coil.Coil
import coil.request.ImageRequest
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.ui.main.UiElementState
import com.valmetro.mediaroom.tvx.ui.main.UiState
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingsUiState
import com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel

/**
 * Reads the pair as (max, progress): Pair(120, 30) sets max 120 and progress 30. A null pair
 * leaves the bar unchanged.
 */
@BindingAdapter("progress")
fun setProgress(progressBar: ProgressBar?, progress: Pair<Int, Int>?) {
    progress?.let {
        progressBar?.max = it.first
        progressBar?.progress = it.second
    }
}

/**
 * Progress of zero or less hides the bar and leaves its progress value as it was.
 */
@BindingAdapter("progressOrHide")
fun setProgressOrHide(progressBar: ProgressBar, progress: Int) {
    if (progress > 0) {
        progressBar.visibility = VISIBLE
        progressBar.progress = progress
    } else {
        progressBar.visibility = GONE
    }
}

@BindingAdapter("imageUrlOrHide")
fun loadImageUrlOrHide(view: ImageView, url: String?) {
    if (url.isNullOrBlank()) {
        view.visibility = GONE
    } else {
        view.visibility = VISIBLE
        val imageLoader = Coil.imageLoader(view.context)
        val request = ImageRequest.Builder(view.context)
            .data(url)
            .target(view)
            .apply {
                // Lets Coil decode opaque images as RGB_565, which uses half the memory of
                // ARGB_8888, and keep bitmaps in hardware memory.
                allowRgb565(true)
                allowHardware(true)
            }
            .build()
        imageLoader.enqueue(request)
    }
}

@BindingAdapter(value = ["imageUrl", "placeholder"], requireAll = true)
fun loadImageWithPlaceholder(view: ImageView, url: String?, placeholder: Drawable) {
    // A null or blank url returns before any request is made, so the view keeps whatever it
    // already showed and the placeholder is not applied.
    if (url.isNullOrBlank()) {
        return
    }
    val imageLoader = Coil.imageLoader(view.context)
    val request = ImageRequest.Builder(view.context)
        .data(url)
        .target(view)
        .apply {
            allowRgb565(true)
            allowHardware(true)
            placeholder(placeholder)
        }
        .build()
    imageLoader.enqueue(request)
}

/**
 * Hides the progress bar each time the binding is applied, then shows it on click just before
 * running action. Nothing here hides it again.
 */
@BindingAdapter(value = ["progressBar", "action"], requireAll = true)
fun onClick(view: View, progressBar: ProgressBar, action: () -> Unit) {
    progressBar.visibility = GONE
    view.setOnClickListener {
        progressBar.visibility = VISIBLE
        action()
    }
}

@BindingAdapter(value = ["emptyVisibility"])
fun onRecordingsEmptyViewVisibility(view: View, uiState: RecordingsUiState) {
    view.isVisible = uiState is RecordingsUiState.Empty
}

@BindingAdapter(value = ["progressVisibility"])
fun onRecordingsProgressVisibility(view: View, uiState: RecordingsUiState) {
    view.isVisible = uiState is RecordingsUiState.Loading
}

@BindingAdapter("srcDrawable")
fun setDrawable(view: ImageView, drawableResource: Int?) {
    // A null resource leaves the view's image and visibility untouched. Otherwise the drawable is
    // resolved synchronously and handed to Coil as data.
    if (drawableResource != null) {
        val context = view.context
        val drawable = ResourcesCompat.getDrawable(context.resources, drawableResource, null)
        val imageLoader = Coil.imageLoader(view.context)
        val request =
            ImageRequest.Builder(view.context)
                .data(drawable)
                .target(view)
                .apply {
                    allowRgb565(true)
                    allowHardware(true)
                }
                .build()
        imageLoader.enqueue(request)
    }
}

@BindingAdapter(value = ["srcDrawableOrGone"])
fun setDrawableOrHide(view: ImageView, drawableResource: Int?) {
    // A resource id of zero or below hides the view instead of loading, just as null does.
    if (drawableResource != null && drawableResource > 0) {
        view.visibility = VISIBLE
        val context = view.context
        val drawable = ResourcesCompat.getDrawable(context.resources, drawableResource, null)
        val imageLoader = Coil.imageLoader(view.context)
        val request =
            ImageRequest.Builder(view.context)
                .data(drawable)
                .target(view)
                .apply {
                    allowRgb565(true)
                    allowHardware(true)
                }
                .build()
        imageLoader.enqueue(request)
    } else {
        view.visibility = GONE
    }
}

@BindingAdapter("elementLoadingState")
fun setElementLoadingStatus(view: View, state: UiElementState?) {
    if (state is UiElementState.LoadingUiElement) {
        // The view is shown only while the loading state lists this view's id; any other state,
        // including null, hides it.
        if (state.elementsId.contains(view.id)) {
            view.visibility = VISIBLE
            return
        }
    }
    view.visibility = GONE

}

@BindingAdapter(value = ["booleanSrcCompat", "srcTrue", "srcFalse"], requireAll = true)
fun setImage(view: ImageView, b: Boolean?, srcTrue: Drawable, srcFalse: Drawable?) {
    // A null flag counts as false and selects srcFalse.
    val drawable = if (b == true) {
        srcTrue
    } else {
        srcFalse
    }
    val imageLoader = Coil.imageLoader(view.context)
    val request =
        ImageRequest.Builder(view.context)
            .data(drawable)
            .target(view)
            .apply {
                allowRgb565(true)
                allowHardware(true)
            }
            .build()
    imageLoader.enqueue(request)
}

@BindingAdapter("textOrHide")
fun textOrHide(view: TextView, text: String?) {
    if (text.isNullOrBlank()) {
        view.visibility = GONE
    } else {
        view.visibility = VISIBLE
        view.text = text
    }
}

@BindingAdapter("textWithPaintFlags")
fun textWithPaintFlags(view: TextView, text: String?) {
    view.text = text
    // The OR keeps the existing paint flags and adds underline, so applying it again changes
    // nothing further.
    view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

@BindingAdapter("visibility")
fun setVisibility(view: View?, visible: Boolean?) {
    view?.visibility = when {
        visible == true -> VISIBLE
        else -> GONE
    }
}

@BindingAdapter("onPageChangeListener")
fun setPageChangeListener(view: ViewPager2, callback: ViewPager2.OnPageChangeCallback?) {
    // A null callback registers nothing. A non-null one is added to the pager's callbacks rather
    // than replacing an earlier one.
    callback?.let { view.registerOnPageChangeCallback(it) }
}

/**
 * Null or any other UiState leaves visibility as it was, unlike the Boolean adapter for the same
 * attribute, which hides the view on null.
 */
@BindingAdapter("visibility")
fun setStateVisibility(view: View, state: UiState?) {
    if (state is UiState.Loading) {
        view.visibility = VISIBLE
    } else if (state is UiState.Success || state is UiState.Error || state is UiState.Initial) {
        view.visibility = GONE
    }
}

// Search
@BindingAdapter("onInitial")
fun setInitialSearchVisibility(view: View, searchState: SearchViewModel.SearchViewState) {
    if (searchState is SearchViewModel.SearchViewState.SearchInitial) {
        view.visibility = VISIBLE
    } else {
        view.visibility = GONE
    }
}

@BindingAdapter("onNoResult")
fun setNoResultSearchVisibility(view: View, searchState: SearchViewModel.SearchViewState) {
    if (searchState is SearchViewModel.SearchViewState.SearchNoResult) {
        view.visibility = VISIBLE
    } else {
        view.visibility = GONE
    }
}

/**
 * The bound value is never read. The view is hidden on tablet screens and shown otherwise.
 */
@BindingAdapter("isTabletVisibility")
fun setTabletVisibility(view: View?, any: Any?) {
    view?.let {
        val context = it.context
        it.visibility = if (DeviceHelper.isTabletScreen(context)) {
            GONE
        } else {
            VISIBLE
        }
    }
}

@BindingAdapter("hideIfSizeOneOrLess")
fun hideIfSizeOneOrLess(view: View, size: Int?) {
    // Example: a size of 1 or null hides the view, while a size of 2 shows it.
    view.visibility = if (size == null || size <= 1) {
        GONE
    } else {
        VISIBLE
    }
}

@BindingAdapter("app:tint")
fun setImageTint(view: ImageView, @ColorInt color: Int) {
    // setColorFilter(int) tints in PorterDuff SRC_ATOP mode, which recolors the drawable's opaque
    // pixels.
    view.setColorFilter(color)
}
