/*
 * Sets up process-wide services when the app starts. It publishes itself as a static singleton,
 * builds the shared image cache, initializes the session manager, binds the DRM playback service
 * and makes a content directory on external storage. onTerminate shuts the session manager down
 * and clears the DRM bound flag. getInstance returns null until onCreate has run.
 */
package com.valvovio.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Environment;
import android.util.Log;

import com.valvovio.cache.DiskImageCache;
import com.valvovio.cache.ImageCache;
import com.valvovio.session.SessionManager;
import com.valvovio.services.velronex.drm.DRMContentPlaybackService;

import java.io.File;

public class OptikApplication extends Application{

	
	// singleton 
	private static OptikApplication instance = null;
	// DRM service connection
	private boolean drmBound;
	String	logTag = "OptikApplication";
	 DRMContentPlaybackService drmService;
	/**
	 * Built with this instance so the connection's callbacks can reach the application.
	 */
	private ServiceConnection drmConnection = new DrmServiceConnection(this);
  
	private boolean storageReadable = false;
	private boolean storageWritable = false;
	
	public ImageCache imageCache;
	
	public String storagePath = null;
    
    public static OptikApplication getInstance() {
		return instance;
	}
    

    /**
     * Maps the external storage state to two flags. Mounted gives read and write, mounted
     * read-only gives read only, and any other state clears both.
     */
    private void checkExternalStorage()
    {
    	String state;
    	state = Environment.getExternalStorageState();
    	
    	if (Environment.MEDIA_MOUNTED.equals(state))
    	{
    		// we can read/write the media
    		storageWritable = true;
    		storageReadable = true;
    	}
    	else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
    	{
    		storageReadable = true;
    		storageWritable = false;
    	}
    	else {
    		storageWritable = false;
    		storageReadable = false;
    	}
    	
    }
    
    /**
     * Also initializes the SessionManager singleton, so this happens before the DRM bind and
     * directory creation in onCreate.
     */
    private void initImageCache()
    {

    	this.checkExternalStorage();
		SessionManager.getInstance().initialize();
    	
    	
    	// create a disk cache diretory
    	File cacheFile = this.getCacheDir();

    	// now create the img cache
    	File dCache = new File(cacheFile, "imagecache");
		// mkdirs creates missing parents. Its result is not checked, so the existence and
		// permission test below decides which cache is built.
		if (dCache.exists() == false)
		{
			dCache.mkdirs();
		}
	    final File diskCacheDir = dCache;
	    
	    // Falls back to a memory-only cache with no disk directory when the folder could not be
	    // made or is not both readable and writable.
	    if (diskCacheDir.exists() && diskCacheDir.canRead() && diskCacheDir.canWrite())
	    {
	    	DiskImageCache c = new DiskImageCache(null, diskCacheDir);
	    	//setup image cache
			ImageCache mImageCache = new ImageCache(50, diskCacheDir, c);
			this.imageCache = mImageCache;
	    }
	    else {
			// create in memory cache only
			ImageCache mImageCache = new ImageCache(50, null, null);
			this.imageCache = mImageCache;
	    }

    	
    }
    
    /**
     * mkdir creates only the last path segment, so the parent must already exist. Every failure is
     * logged and swallowed so startup continues.
     */
    private void createContentDirectory() {
    	try
    	{
	    	File file1 = null;
	    	file1 = new File("/sdcard/velronex");
	    	if (!file1.exists()) {
				if (!file1.mkdir()) {
	    			Log.w(logTag, "Could not create content directory /sdcard/velronex");
	    		}
	    		else {
	    			Log.d(logTag, "Created content directory /sdcard/velronex");
	    		}
	    	}
	    	else
	    	{
	    		if(!file1.isDirectory()) {
	    			Log.e(logTag, "Content directory is actually a file!");
	    		}
	    	}
    	}
    	catch (Exception exc)
    	{
    		Log.e(logTag, exc.getMessage(),exc);
    	}
    }
    
    void bindDrmService(){
    		bindService( new Intent(getBaseContext(), DRMContentPlaybackService.class),
    				drmConnection, Context.BIND_AUTO_CREATE);
    
    		// Set as soon as the bind is requested, whatever bindService returned.
    		drmBound = true;
    }
    
    /**
    * clears the bound flag of the drm service
    */
    void unbindDrmService() {
    	if (drmBound) {
    		drmBound = false;
    	}
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code run during the setup steps below can already reach the instance
        // through getInstance.
        instance = this;
        instance.initImageCache();
        //bind drm service.
    	bindDrmService();
    	createContentDirectory();
        
        
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i("OptikApplication","OptikApplication on terminate");
        SessionManager.getInstance().shutdown(new ShutdownCallback(this));
        unbindDrmService();
    }
    
    
}
