package com.valvovio.activities;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorrivan.android.AppMeasurement;
import com.valvovio.R;
import com.valvovio.activities.guide.GuideTabGroupActivity;
import com.valvovio.activities.guide.RecordingTabGroupActivity;
import com.valvovio.activities.login.LoginScreenActivity;
import com.valvovio.activities.menu.AboutScreenActivity;
import com.valvovio.activities.menu.DataUsageScreenActivity;
import com.valvovio.activities.menu.SearchScreenActivity;
import com.valvovio.activities.menu.SimpleSettingsActivity;
import com.valvovio.activities.vod.VodTabGroupActivity;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;
import com.valvovio.model.Category;
import com.valvovio.util.DialogUtilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level tab host with "vod", "guide" and "recording" tabs, each holding a group activity.
 * Other methods look the VOD group up by the "vod" tag.
 */
public class TabBarActivity extends TabActivity {

	private boolean sdCardMounted = false;
	/**
	 * The storage state is read once, when the object is constructed. checkSdCardMounted tests
	 * this snapshot, not the current state.
	 */
	private String state = Environment.getExternalStorageState();
	public SessionManager session;
	private Button vodHeaderButton;


    /**
     * Both static fields are assigned in onCreate and stay null until the first onCreate runs.
     */
    static public SimpleDateFormat dateFormat;
    static public AppMeasurement analytics;
    
	private View createTabView(final Context context, final String text, final int imageId) {
        View view = LayoutInflater.from(context).inflate(R.layout.tabhost_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_label);
        ImageView iv = (ImageView) view.findViewById(R.id.tab_icon);
        tv.setText(text);
        iv.setBackgroundResource(imageId);
        return view;
    }
	
	private void checkSdCardMounted(){
		// We can read and write the media
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        sdCardMounted = true;
	    } else {
	    	sdCardMounted = false;
	    }
	}
	
	/**
	 * Each nesting level adds one more "-" to the prefix, so the log shows the tree depth. Null
	 * children end the recursion.
	 */
	private void logCategoryTree(Category aCat, String tabs) {
		Log.i("TabBarActivity", tabs + "category id: " + aCat.contentId + " name: " + aCat.title + " enabled: " + (aCat.active ? "yes" : "no"));
		
		if (aCat.children != null) {
			for (Category cat : (List<Category>) aCat.children) {
				logCategoryTree(cat, tabs + "-");
			}
		}
	}
	
	/**
	 * Logging and category-id collection happen only when featured content is enabled and the
	 * category tree is loaded.
	 */
	final void refreshVod(boolean isFeaturedEnabled) {
		Activity vodActivity = getLocalActivityManager().getActivity("vod");
		
		if (isFeaturedEnabled && SessionManager.getInstance().categories != null && SessionManager.getInstance().categories.children != null) {
			logCategoryTree(SessionManager.getInstance().categories, "");
		}

		if (vodActivity != null && vodActivity instanceof VodTabGroupActivity) {
			((VodTabGroupActivity) vodActivity).refreshFeaturedState(isFeaturedEnabled);
		}
		
		if (isFeaturedEnabled && session.categories != null && session.categories.children != null) {
			collectCategoryIds();
		}
	}

    TabHost.OnTabChangeListener tabChangeListener = new TabChangeListener(TabBarActivity.this);

    /**
     * Rebuilds the content view and all three tabs. It runs from both onCreate and
     * onConfigurationChanged, and categories are requested only if none are loaded yet.
     */
    private void setupTabs() {
        this.setContentView(R.layout.main);
        
        session = SessionManager.getInstance();

        
        TabHost tabHost = getTabHost();

        // VOD tab      
        Intent vod = new Intent().setClass(this, VodTabGroupActivity.class);
        TabHost.TabSpec vodSpec = tabHost
        .newTabSpec("vod")
        .setIndicator(createTabView(TabBarActivity.this, "VOD", R.drawable.tabhost_icon_vod_selector))
        .setContent(vod);
        tabHost.addTab(vodSpec);
        
        // Guide tab
        Intent guide = new Intent().setClass(this, GuideTabGroupActivity.class);
        TabHost.TabSpec guideSpec = tabHost
        .newTabSpec("guide") 
        .setIndicator(createTabView(TabBarActivity.this, "Guide", R.drawable.tabhost_icon_guide_selector))
        .setContent(guide);
        tabHost.addTab(guideSpec);
        
        // Recording tab
        Intent recording = new Intent().setClass(this, RecordingTabGroupActivity.class);
        TabHost.TabSpec recordingSpec = tabHost
        .newTabSpec("recording")
        .setIndicator(createTabView(TabBarActivity.this, "Recording", R.drawable.tabhost_icon_recording_selector))
        .setContent(recording);
        tabHost.addTab(recordingSpec);
        
        // Index 0 is the VOD tab because it was added first.
        tabHost.setCurrentTab(0);
        
        tabHost.setOnTabChangedListener(tabChangeListener);
        
        vodHeaderButton = (Button) this.findViewById(R.id.vod_header_button);
        vodHeaderButton.setOnClickListener(vodHeaderClickListener);
        
        if (session.categories == null) {
        	session.loadCategories(dataLoadListener);
        }
    }

	final void refreshVodTab() {
		Activity vodActivity = getLocalActivityManager().getActivity("vod");

		if (vodActivity != null && vodActivity instanceof VodTabGroupActivity) {
			((VodTabGroupActivity) vodActivity).recreateActivities();
		}
	}
	
	/**
	 * Flattens the top two levels of the tree, each top category followed by its direct children.
	 * For example, A(a1, a2) and B(b1) give [A, a1, a2, B, b1]. Every top-level category must have
	 * a non-null children list, and deeper levels are left out.
	 */
	private void collectCategoryIds() {
		ArrayList<String> categoryIds = new ArrayList<String>();
		
		for (int i = 0; i < session.categories.children.size(); i++) {
			Category cat = (Category) session.categories.children.get(i);
			
			categoryIds.add(cat.contentId);
			
			for(int j = 0; j < cat.children.size(); j++) {
				Category child = (Category) cat.children.get(j);
				categoryIds.add(child.contentId);
			}
			
		}
		
		session.loadCategoryIds(categoryListener, categoryIds);
	}

	private SessionListener dataLoadListener = new DataLoadListener(TabBarActivity.this);
    private SessionListener categoryListener = new CategoryListener(TabBarActivity.this);
    SessionListener logoffListener = new LogoffListener(TabBarActivity.this);

	final void resetVodTab() {
		Activity vodActivity = getLocalActivityManager().getActivity("vod");

		if (vodActivity != null && vodActivity instanceof VodTabGroupActivity) {
			VodTabGroupActivity activity = (VodTabGroupActivity) vodActivity;
			// Pops the VOD group back to its base and merges an empty bundle into the base's
			// extras before reloading featured content.
			activity.popStack(new Bundle(), true);
			activity.reloadFeatured();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 100 is the request code given to the SD card alert in onCreate; closing that alert ends
		// the process.
		if(requestCode == 100){
			System.exit(0);
		}
		else{
			// Other results go to the current tab's activity, whether it is a group or a plain
			// screen.
			Activity currentActivity = getLocalActivityManager().getCurrentActivity();
			if (currentActivity instanceof OptikActivityGroup) {
				((OptikActivityGroup)currentActivity).dispatchActivityResult(requestCode, resultCode, data);
			}
			else if(currentActivity instanceof OptikActivity){
				((OptikActivity)currentActivity).dispatchActivityResult(requestCode, resultCode, data);
			}
		}
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupTabs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFormat(PixelFormat.RGBA_8888);

        dateFormat = new SimpleDateFormat();
        // Day before month, with a 12-hour clock and an AM/PM marker.
        dateFormat.applyPattern("dd/MM/yyyy hh:mm:ss a");
        analytics = new AppMeasurement(this.getApplication());
        analytics.account = "YOUR_DORRIVAN_ACCOUNT";
        // The beacon host is a setting; unset, the host is derived from the account.
        analytics.trackingServer = System.getProperty("dorrivan.trackingServer");

        setupTabs();
        
        checkSdCardMounted();
        // The alert uses request code 100, so onActivityResult exits the app once it is closed.
        if (!sdCardMounted) {
        	DialogUtilities.showAlertWithRequestCode(this, "Sorry!", getString(R.string.alert_sd), "Ok", 100);   	
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent inIntent) {
    	super.onNewIntent(inIntent);
    
    	// The action is compared case-insensitively. It switches to the VOD tab and pops its stack
    	// to the base screen.
    	if(inIntent != null &&
    			"com.valvovio.activities.TabBarActivity.Home".equalsIgnoreCase(inIntent.getAction())){
    		//switch to the VOD tab
        	getTabHost().setCurrentTabByTag("vod");
        	//switch to the home screen
        	resetVodTab();
        } 
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        Intent intent = null;

        switch (item.getItemId()) {
            case R.id.menu_login:
                intent = new Intent(this, LoginScreenActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_logoff:
                SessionManager.getInstance().logoff(logoffListener);
                break;
            case R.id.menu_settings:
                intent = new Intent(this, SimpleSettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_about:
                intent = new Intent(this, AboutScreenActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_data:
                intent = new Intent(this, DataUsageScreenActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_search:
                intent = new Intent(this, SearchScreenActivity.class);
                startActivity(intent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        if (SessionManager.getInstance().isLoggedIn()) {
            inflater.inflate(R.menu.menu_logout, menu);
        } else {
            inflater.inflate(R.menu.menu_login, menu);
        }
        return true;
    }
    
    private View.OnClickListener vodHeaderClickListener = new VodHeaderClickListener(TabBarActivity.this);
}
