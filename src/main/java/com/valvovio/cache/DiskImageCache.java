package com.valvovio.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Images kept as PNG files in one directory, named by the hash of their URL. The context may be
 * null; the directory must exist.
 */
public class DiskImageCache {
	private final File directory;

	public DiskImageCache(Context context, File directory) {
		this.directory = directory;
	}

	private File fileFor(String url) {
		return new File(directory, Integer.toHexString(url.hashCode()) + ".png");
	}

	public Bitmap get(String url) {
		File file = fileFor(url);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public void put(String url, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(fileFor(url));
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// the image stays in memory only
		}
	}
}
