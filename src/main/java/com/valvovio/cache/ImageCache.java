package com.valvovio.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.valvovio.images.ImageLoadRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloaded images by URL: the last memorySize in memory, all of them on disk when a disk cache
 * is given (diskDirectory and diskCache are both null for a memory-only cache).
 */
public class ImageCache {
	private final LruCache<String, Bitmap> memory;
	private final File diskDirectory;
	private final DiskImageCache diskCache;
	private final ExecutorService loader = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public ImageCache(int memorySize, File diskDirectory, DiskImageCache diskCache) {
		this.memory = new LruCache<String, Bitmap>(memorySize);
		this.diskDirectory = diskDirectory;
		this.diskCache = diskCache;
	}

	public Bitmap getCached(String url) {
		Bitmap bitmap = memory.get(url);
		if (bitmap == null && diskCache != null) {
			bitmap = diskCache.get(url);
			if (bitmap != null) {
				memory.put(url, bitmap);
			}
		}
		return bitmap;
	}

	/** The image from the caches, else downloaded and cached; null when it can't be had. Blocks. */
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = getCached(url);
		if (bitmap == null) {
			try {
				InputStream in = new URL(url).openStream();
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				return null;
			}
			if (bitmap != null) {
				memory.put(url, bitmap);
				if (diskCache != null && diskDirectory.canWrite()) {
					diskCache.put(url, bitmap);
				}
			}
		}
		return bitmap;
	}

	/** Hands request its image on the main thread: at once when cached, else once downloaded. */
	public void loadImage(final String url, final ImageLoadRequest request) {
		Bitmap cached = getCached(url);
		if (cached != null) {
			request.onImageLoaded(cached);
			return;
		}
		loader.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				mainHandler.post(new Runnable() {
					public void run() {
						request.onImageLoaded(bitmap);
					}
				});
			}
		});
	}
}
