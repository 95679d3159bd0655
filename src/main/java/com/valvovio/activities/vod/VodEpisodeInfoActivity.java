/*
 * Shows the details of one video passed in the intent and lets the user play it. onCreate binds
 * DRMContentPlaybackService through the root activity, fills the text views from the VideoDetails
 * extra and registers login and logout receivers. onStart then sets the watch, login and header
 * controls from login state and entitlement. Playback runs from onContentSelected to
 * requestStream, which asks the service for smooth-streaming content. On a matching reply,
 * onContentInfoFetched hands the info to the service and starts the player activity. When
 * isNetworkConnected returns false, a confirmation dialog with code 3001 comes first.
 */
package com.valvovio.activities.vod;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velronex.drmagent.v2.DRMContentFormat;
import com.velronex.drmagent.v2.DRMScheme;
import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.login.LoginProtector;
import com.valvovio.images.ImageLoadRequest;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;
import com.valvovio.model.Category;
import com.valvovio.model.Content;
import com.valvovio.model.VideoDetails;
import com.valvovio.services.velronex.drm.ContentFetchCallback;
import com.valvovio.services.velronex.drm.DRMContentInfo;
import com.valvovio.services.velronex.drm.DRMContentPlaybackService;
import com.valvovio.sharedpreference.SharedPreferenceManager;
import com.valvovio.util.DialogUtilities;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * this page extends OptikActivity, used for displaying VOD Episode information
 *
 */
public class VodEpisodeInfoActivity extends OptikActivity implements ContentFetchCallback {
	/**
	 * Session singleton, set in onCreate only when the content extra is present.
	 */
	SessionManager customerSession;
	DRMContentPlaybackService playbackService;

	private Button watchButton;
	private Button loginButton;
	private Button moreInfoButton;
	private ViewGroup headerBar;
	private TextView availableText;
	private TextView subscriptionText;
	
	private TextView episodeName;
	private TextView episodeNumber;
	// information tab's textviews
	private TextView descriptionText;
	private TextView ratingText;
	private TextView runtimeText;
	private TextView directorText;
	private TextView actorText;
	private TextView airInfoText;
	/**
	 * The title shown here; onContentInfoFetched accepts a reply only for this same object.
	 */
	VideoDetails video;
	Category category;
	private LinearLayout episodeHeaderContainer;
	// category icon image
	private ImageView categoryIcon;

	
	private CustomerLogoutReceiver logoutReceiver;
	private CustomerLoginReceiver loginReceiver;
	
	/**
	 * Info from the last accepted fetch, which startPlayback hands to the service.
	 */
	private DRMContentInfo contentInfo;
	private ServiceConnection serviceConnection = new DrmServiceConnection(this) ;
       
	private Button headerButton;
	
	/**
	 * The session yields three states. Logged out shows only the login button and hides the header
	 * bar. Logged in and entitled shows the watch button and the header. Logged in without
	 * entitlement hides both buttons and makes the header bar clickable. Clickability is reset
	 * first, so only that last branch leaves it clickable.
	 */
	final void updateButtons() {

		String entitledText = this.getString(R.string.this_is_included_in_your_subscription);
		String unentitledText = this.getString(R.string.please_contact_to_subscribe);
		headerBar.setClickable(false);
		if (video == null) {
			watchButton.setVisibility(View.GONE);
			loginButton.setVisibility(customerSession.isLoggedIn() ? View.GONE : View.VISIBLE);
			subscriptionText.setText(unentitledText);
			headerBar.setVisibility(View.GONE);
		}

		if (!customerSession.isLoggedIn()) {
			watchButton.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
			subscriptionText.setText(unentitledText);
			headerBar.setVisibility(View.GONE);
				

		} else {
			if (video.isEntitled()) {
				watchButton.setVisibility(View.VISIBLE);
				loginButton.setVisibility(View.GONE);
				subscriptionText.setText(entitledText);
				headerBar.setVisibility(View.VISIBLE);
			
			} else {
				watchButton.setVisibility(View.GONE);
				loginButton.setVisibility(View.GONE);
				subscriptionText.setText(unentitledText);
				headerBar.setVisibility(View.VISIBLE);
				headerBar.setClickable(true);
			
			}
		}

		// The episode header row is shown only when the pushing screen set
		// INTENT_KEY_IS_PUSHED_BY_SEARCH.
		if (getIntent().getBooleanExtra("INTENT_KEY_IS_PUSHED_BY_SEARCH", false)) {
			episodeHeaderContainer.setVisibility(View.VISIBLE);
		} else {
			episodeHeaderContainer.setVisibility(View.GONE);
		}
		// A logged-out user with remember-me and a saved email and password gets a location check
		// with the saved credentials. The result comes back through loginCallback.
		if (!customerSession.isLoggedIn() && SharedPreferenceManager.isRememberMe(this) && LoginProtector.getSavedEmail(this) != null && LoginProtector.getSavedPassword(this) != null) {
			showLongProgress(getString(R.string.login_checking_location));
			SessionManager.getInstance().checkLocation(LoginProtector.getSavedEmail(this), LoginProtector.getSavedPassword(this), loginCallback );
		}
	}
    
	/**
	 * Receives the result of the remember-me location check started in updateButtons.
	 */
	private SessionListener loginCallback = new LocationCheckCallback(this);

	/**
	 * The info is stored in the service under its server URL before the player starts, and the
	 * player receives only that URL as KEY_DRM_CONTENT_INFO. The player is launched from the root
	 * activity.
	 */
	private void startPlayback(DRMContentInfo info) {
		playbackService.putContentInfo(this.contentInfo.serverUrl, this.contentInfo);
		Intent intent = new Intent(getRootActivity(), PlayMediaNexPlayerActivity.class);
		intent.putExtra("KEY_DRM_CONTENT_INFO", info.serverUrl);
        getRootActivity().startActivity(intent);
	}
   
	private void requestStream(String linkUrl, Content content, boolean isDrm) {
		try {
			Log.d("VodEpisodeInfoActivity", "Trying to retrieve content from link: " + linkUrl);
			// true selects PlayReady and false clear text, while the format is always smooth
			// streaming.
			DRMScheme scheme = isDrm==true?DRMScheme.PLAYREADY:DRMScheme.CLEARTEXT;
			URI uri = new URI(linkUrl);
			
			playbackService.fetchDrmContent(content, uri, DRMContentFormat.SMOOTH_STREAMING, scheme, this);
			// Progress timeout of 90 * 1000 = 90,000 ms. A malformed link never reaches the
			// service and only shows a long toast.
			this.showProgress("Loading", 90 * 1000);
		} catch (URISyntaxException e) {
			Log.w("VodEpisodeInfoActivity", "Invalid content link: " + linkUrl);
			Toast.makeText(this, this.getString(R.string.magento_error_content_not_available), Toast.LENGTH_LONG).show();
		}
	}
	
	

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valvovio.activities.OptikActivity#onContentSelected(com.valvovio.model.Content)
	 */
	@Override
	public void onContentSelected(Content content) {
		super.onContentSelected(content);
		// Only a VideoDetails with a non-empty videoContent link is requested. When
		// isNetworkConnected is false, a two-button alert with code 3001 is shown instead, and
		// onActivityResult continues after OK.
		if (content instanceof VideoDetails) {
			VideoDetails vContent = (VideoDetails) content;
			if (vContent.videoContent != null && vContent.videoContent.length() != 0) {
				if (this.isNetworkConnected()) {
					requestStream(vContent.videoContent, content, true);
				} else {

					DialogUtilities.showAlertWithSecondButton(getRootActivity(), "", this.getString(R.string.video_3g_usage_warning), "Ok", "Cancel",
							3001);
				}

			}
		}
	}
	
	@Override
	public void onContentInfoFetched(Content content, DRMContentInfo response) {
		// The reference comparison ties the reply to this screen's video. A null reply, or one for
		// other content, dismisses progress and shows a short toast.
		if (response != null && content == this.video) {
			this.contentInfo = response; // content info that play the content
			this.dismissProgress();
			Log.d("VodEpisodeInfoActivity", "Component Id = " + response.deviceId + " Entitalment Id = " + response.sessionToken);
			this.startPlayback(this.contentInfo);
		} else {
			this.dismissProgress();
			Toast.makeText(this, this.getString(R.string.magento_error_content_not_available), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 3001 comes from the alert in onContentSelected. On RESULT_OK the stored video's
		// link is requested, always as DRM.
		switch (requestCode) {
		case 3001:
			if (resultCode == RESULT_OK && video != null) {
				requestStream(video.videoContent, video, true);
			}
			break;
		}
	}

	private View.OnClickListener moreInfoClickListener = new HeaderButtonClickListener(this);

	
	@Override
	public void onBackPressed() {
		// Default back handling runs only when the activity has no parent; inside a group this
		// method does nothing.
		if(this.getParent() == null)
			super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vod_episode_info_layout);
		// Bound through the root activity with BIND_AUTO_CREATE before the extras are checked,
		// matching the unbind in onDestroy.
		this.getRootActivity().bindService(new Intent( this, DRMContentPlaybackService.class ), 
                serviceConnection, Context.BIND_AUTO_CREATE );
		// get link item data from intent and update layout contents
		if (this.getIntent() != null && this.getIntent().hasExtra("INTENT_KEY_CONTENT")) {
			// get video item and category information data
			video = (VideoDetails) this.getIntent().getSerializableExtra("INTENT_KEY_CONTENT");
			
			if (this.getIntent().hasExtra("INTENT_KEY_CATEGORY"))
				category = (Category) this.getIntent().getSerializableExtra("INTENT_KEY_CATEGORY");

			watchButton = (Button) findViewById(R.id.button_watch);
			loginButton = (Button) findViewById(R.id.button_login);
			moreInfoButton = (Button) findViewById(R.id.button_more_info_chevron);
			categoryIcon = (ImageView) findViewById(R.id.image_category_icon);

			headerBar = (LinearLayout) findViewById(R.id.header_bar);
			
			episodeName = (TextView) findViewById(R.id.text_episode_name);
			episodeNumber = (TextView) findViewById(R.id.text_episode_number);
			availableText = (TextView) findViewById(R.id.text_available);
			subscriptionText = (TextView) findViewById(R.id.text_subscription);
			headerBar.setOnClickListener(headerClickListener);

			descriptionText = (TextView) findViewById(R.id.text_description);
			ratingText = (TextView) findViewById(R.id.text_rating_info);
			airInfoText = (TextView) findViewById(R.id.text_original_air_info);
			actorText = (TextView) findViewById(R.id.text_actor_info);
			directorText = (TextView) findViewById(R.id.text_director_info);
			runtimeText = (TextView) findViewById(R.id.text_runtime_info);
			
			moreInfoButton.setSelected(true);
			
			//set override click listener to the buttons
			watchButton.setOnClickListener(watchClickListener);
			loginButton.setOnClickListener(loginClickListener);
			
			customerSession = SessionManager.getInstance();
			
			episodeNumber.setText("");
			episodeNumber.setVisibility(View.GONE);
			
			episodeName.setText(video.title);
			availableText.setText("Available until " + video.availableWindowEnd);
			descriptionText.setText(video.description);
			// A non-empty rating gets a leading separator, so PG shows as ", PG"; a null or empty
			// rating shows nothing.
			ratingText.setText(video.rating == null || video.rating.length() == 0?"":", " + video.rating);
			directorText.setText(video.directors);
			actorText.setText(video.actors);
			runtimeText.setText(video.duration);
			airInfoText.setText(video.year);
			episodeHeaderContainer = (LinearLayout) findViewById(R.id.episode_header_container);
			//setup button interactive listener for this page

			headerButton = (Button) this.findViewById(R.id.vod_header_button);
			headerButton.setOnClickListener(moreInfoClickListener);
			
			String categoryImageUrl = customerSession.getCategoryImageUrl(category); 
			// The icon is loaded only for a non-empty URL; otherwise the image view is left
			// untouched.
			if (categoryImageUrl != null && categoryImageUrl.length() > 0) {
				application.imageCache.loadImage(categoryImageUrl, new ImageLoadRequest(this, categoryIcon, categoryImageUrl, categoryImageUrl));
			}
			
			// Both receivers are registered on the root activity, which is where onDestroy
			// unregisters them.
			IntentFilter filter = new IntentFilter("com.valvovio.CustomerLogout");
			// set broadcast receivers
			logoutReceiver = new CustomerLogoutReceiver(this);
			getRootActivity().registerReceiver(logoutReceiver, filter);
			
			filter = new IntentFilter("com.valvovio.CustomerLogin");
			// set broadcast receivers
			loginReceiver = new CustomerLoginReceiver(this);
			getRootActivity().registerReceiver(loginReceiver, filter);
		} else {
			// Without the content extra no views are bound and no receivers registered, and
			// ExitOnUiThreadRunnable is posted to the UI thread.
			runOnUiThread(new ExitOnUiThreadRunnable(this));
		}
	}

	// cancel all broadcast receivers in case this activity is going to finish
	@Override
	protected void onDestroy() {
		// The receivers are registered only once the content extra was found.
		if (logoutReceiver != null) {
			getRootActivity().unregisterReceiver(logoutReceiver);
			getRootActivity().unregisterReceiver(loginReceiver);
		}
		// Unbinding runs whatever the extras held, because onCreate binds before checking them.
		this.getRootActivity().unbindService(this.serviceConnection);
		super.onDestroy();
	}

	View.OnClickListener loginClickListener = new LoginClickListener2(this);

	@Override
	public void onStart() {
		super.onStart();
		// Calling updateButtons on every start refreshes the controls when the screen becomes
		// visible again, for example after a login.
		updateButtons();
	}
	
	View.OnClickListener watchClickListener = new WatchClickListener(this);

	View.OnClickListener headerClickListener = new HeaderBarClickListener2(this);
}
