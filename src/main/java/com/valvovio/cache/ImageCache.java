package com.valvovio.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloaded images by URL: the last memorySize in memory, all of them on disk when a disk cache
 * is given (diskDirectory and diskCache are both null for a memory-only cache).
 */
public class ImageCache {
	private final LruCache<String, Bitmap> memory;
	private final File diskDirectory;
	private final DiskImageCache diskCache;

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
}
