package com.valvovio.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One image wanted for one view. The view is tagged with key when the request is made, so a view
 * recycled for another image meanwhile keeps the newer one.
 */
public class ImageLoadRequest {
	public final Context context;
	public final ImageView imageView;
	public final String url;
	public final String key;

	public ImageLoadRequest(Context context, ImageView imageView, String url, String key) {
		this.context = context;
		this.imageView = imageView;
		this.url = url;
		this.key = key;
		imageView.setTag(key);
	}

	/** Runs on the main thread; a null bitmap leaves the view as it is. */
	public void onImageLoaded(Bitmap bitmap) {
		if (bitmap != null && key.equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
