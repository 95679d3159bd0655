/*
 * Shows the details of one video passed in the launching intent and lets the user start its DRM
 * stream or sign in. onCreate binds DRMContentPlaybackService, fills the text and images from the
 * video and registers login and logout broadcast receivers. onStart calls refreshButtons, which
 * picks the visible buttons from login state and entitlement. A content selection or confirmed
 * warning dialog goes through requestStream to playbackService.fetchDrmContent. The service
 * reports back through onContentInfoFetched, which hands the result to startPlayback to open the
 * player activity.
 */
package com.valvovio.activities.vod;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velronex.drmagent.v2.DRMContentFormat;
import com.velronex.drmagent.v2.DRMScheme;
import com.valvovio.R;
import com.valvovio.images.ImageLoadRequest;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.login.LoginProtector;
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
import com.valvovio.util.Utilities;

import java.net.URI;
import java.net.URISyntaxException;

public class VodMovieInfoActivity extends OptikActivity implements ContentFetchCallback {

	/**
	 * Request code for the network warning dialog; onActivityResult matches it to resume the DRM
	 * stream request once the user confirms.
	 */
	private static final int DIALOG_WARNING=2001;
	
	Button rentButton;
	private Button trailerButton, loginButton;
	private LinearLayout headerBar, headerContainer;

	private ImageView logoImage, categoryIcon;
	private TextView titleText, ratingText, availabilityText, playableText, synopsisText,
		genreText, actorText, directorText, runtimeText, subscriptionText;
	private Button headerButton;

	DRMContentPlaybackService playbackService;
	/**
	 * The same connection instance is used by bindService in onCreate and unbindService in
	 * onDestroy, so it must not be replaced; it is what supplies playbackService to this activity.
	 */
	private ServiceConnection serviceConnection = new MoviePlaybackConnection(this);

	private MovieLogoutReceiver logoutReceiver;
	private MovieLoginReceiver loginReceiver;
		
	/**
	 * Set from the INTENT_KEY_CONTENT extra; onContentInfoFetched also uses it as an identity
	 * check so only results for this video start playback.
	 */
	VideoDetails video;
	Category category;
	private DRMContentInfo contentInfo;
	SessionManager entitlementManager;

	private Handler handler;

	private View.OnClickListener headerButtonListener = new HeaderButtonListener(this);
	View.OnClickListener rentClickListener = new RentClickListener(this);
	View.OnClickListener trailerClickListener = new TrailerClickListener(this);
	View.OnClickListener loginClickListener = new LoginClickListener(this);
	View.OnClickListener headerBarClickListener = new HeaderBarClickListener(this);
	private SessionListener subscriptionCallback = new MovieSubscriptionCallback(this); 

	/**
	 * The branches are tested in order: logged out, then a positive userRating, then entitlement.
	 * For example, a logged-in user with userRating 3 on an entitled video takes the second
	 * branch, so no rent button is shown even though the video is entitled.
	 */
	final void refreshButtons() {

		// Switch buttons depending on the user's login and entitlement status
		headerBar.setClickable(false);
		if (!entitlementManager.isLoggedIn()) {
			// user not logged in, show the trailer and login buttons
			rentButton.setVisibility(View.GONE);
			trailerButton.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.VISIBLE);
			headerBar.setVisibility(View.GONE);
		} else if (video.userRating > 0) {
			// user logged in and has rated; show trailer button only
			trailerButton.setVisibility(View.VISIBLE);
			rentButton.setVisibility(View.GONE);
			loginButton.setVisibility(View.GONE);
			headerBar.setVisibility(View.GONE);
		} else if (video.isEntitled()) {
			// user logged in and entitled;
			// hide trailer, show rent button and subscription info
			trailerButton.setVisibility(View.GONE);
			rentButton.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.GONE);
			subscriptionText.setText(R.string.this_is_included_in_your_subscription);
			headerBar.setVisibility(View.VISIBLE);
		} else if (!video.isEntitled()) {
			// user logged in but not entitled;
			// hide all buttons, show a clickable subscription hint
			trailerButton.setVisibility(View.GONE);
			rentButton.setVisibility(View.GONE);
			loginButton.setVisibility(View.GONE);
			subscriptionText.setText(R.string.please_contact_to_subscribe);
			headerBar.setVisibility(View.VISIBLE);
			headerBar.setClickable(true);
		} else {
			// show the trailer button only
			trailerButton.setVisibility(View.VISIBLE);
			rentButton.setVisibility(View.GONE);
			loginButton.setVisibility(View.GONE);
			headerBar.setVisibility(View.GONE);
		}
		// Runs after whichever branch was taken, so the trailer button ends up hidden in every
		// case.
		trailerButton.setVisibility(View.GONE);
		// Show the header container only when opened from the search screen
		if (getIntent().getBooleanExtra("INTENT_KEY_IS_PUSHED_BY_SEARCH", false))
			headerContainer.setVisibility(View.VISIBLE);
		else
			headerContainer.setVisibility(View.GONE);
		// While logged out with remember-me on and a saved email and password, a login is started
		// with the saved credentials. Because this runs from onStart(), it is retried on every return
		// to the screen until login succeeds.
		if (!entitlementManager.isLoggedIn() &&
				SharedPreferenceManager.isRememberMe(this) &&
				LoginProtector.getSavedEmail(this) != null &&
				LoginProtector.getSavedPassword(this) != null) {
			
			showLongProgress(getString(R.string.login_checking_location));
			SessionManager.getInstance().login(LoginProtector.getSavedEmail(this),
					LoginProtector.getSavedPassword(this), subscriptionCallback);
		}
	}
		
	/**
	 * The player activity receives only the playback token, so the full content info is first
	 * stored in the service under that same token.
	 */
	private void startPlayback(DRMContentInfo contentInfo) {
		playbackService.putContentInfo(this.contentInfo.playbackToken, this.contentInfo);
		Intent intent = new Intent(getRootActivity(), PlayMediaNexPlayerActivity.class);
		intent.putExtra("KEY_DRM_CONTENT_INFO", contentInfo.playbackToken);
		getRootActivity().startActivity(intent);
	}

	private void requestStream(String link, Content forContent, boolean drmProtected) {
		try {
			Log.d("VodMovieInfoActivity", "Trying to retrieve content from link: " + link);
			// Trailers come through loadTrailer with drmProtected false and play in clear text;
			// the main video comes through onContentSelected or onActivityResult with PlayReady.
			DRMScheme scheme = (drmProtected) ? DRMScheme.PLAYREADY : DRMScheme.CLEARTEXT;
			URI uri = new URI(link);
			playbackService.fetchDrmContent(forContent, uri, DRMContentFormat.SMOOTH_STREAMING, scheme, this);
			// The progress dialog is shown only after the fetch is requested; on an invalid link
			// the catch below shows a toast and no progress is left open.
			showProgress("Loading", 90000);
		} catch (URISyntaxException e) {
			Log.w("VodMovieInfoActivity", "Invalid content link: " + link);
			Toast.makeText(this, getString(R.string.magento_error_content_not_available), Toast.LENGTH_LONG).show();
		}
	}

	final void onEmpty() {
		
	}
	
	@Override
	public void onContentSelected(Content r) {
		super.onContentSelected(r);
		if (r instanceof VideoDetails) {
			VideoDetails item = (VideoDetails)r;
			if (item.videoContent != null && item.videoContent.length() != 0) {
				if (isNetworkConnected()) {
					requestStream(item.videoContent, r, true);
				} else
					DialogUtilities.showAlertWithSecondButton(getRootActivity(), "", getString(R.string.video_3g_usage_warning), 
							"Ok", "Cancel", DIALOG_WARNING);
			}
		}
	}

	@Override
	public void onContentInfoFetched(Content forContent, DRMContentInfo contentInfo) {
		// The comparison is by reference: a result for any content other than this screen's video
		// is treated like a failed fetch, with the progress dismissed and the same error toast.
		if (contentInfo == null || forContent != video) {
			dismissProgress();
			Toast.makeText(this, getString(R.string.magento_error_content_not_available), Toast.LENGTH_LONG).show();
			return;
		}
		this.contentInfo = contentInfo;
		dismissProgress();
		Log.d("VodMovieInfoActivity", "Component Id = " + contentInfo.deviceId + " Entitalment Id = " + contentInfo.sessionToken);
		startPlayback(this.contentInfo);
	}

	/**
	 * Does nothing when the content is not a VideoDetails or has a null or empty trailer link.
	 */
	public void loadTrailer(Content forContent) {
		if (forContent instanceof VideoDetails) {
			VideoDetails item = (VideoDetails)forContent;
			if (item.trailer != null && item.trailer.length() != 0) {
				requestStream(item.trailer, forContent, false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case DIALOG_WARNING:
			// Any other result code, such as a cancel, leaves the request unsent.
			if (resultCode == RESULT_OK && video!= null)
				requestStream(video.videoContent, video, true);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Only handle back when not hosted inside an activity group
		if (getParent() == null)
			super.onBackPressed();
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vod_movie_info_layout);

		// Bind to DRM Content Service
		getRootActivity().bindService(
				new Intent(this, DRMContentPlaybackService.class),
				serviceConnection, BIND_AUTO_CREATE);
		if (getIntent() == null || !getIntent().hasExtra("INTENT_KEY_CONTENT")) {
			// Failsafe	
			runOnUiThread(new MovieFallbackRunnable(this));
			return;
		}
		// From here on the activity assumes the extra was present; the fallback path above returns
		// before any view or receiver is set up.
		video = (VideoDetails) getIntent().getSerializableExtra("INTENT_KEY_CONTENT");
		// The category is optional
		if (getIntent().hasExtra("INTENT_KEY_CATEGORY"))
			category = (Category) getIntent().getSerializableExtra("INTENT_KEY_CATEGORY");
		
		this.handler = new Handler(Looper.myLooper());
		
		entitlementManager = SessionManager.getInstance();

		rentButton = (Button)findViewById(R.id.button_rent);
		rentButton.setOnClickListener(rentClickListener);
		trailerButton = (Button)findViewById(R.id.button_view_trailer);
		trailerButton.setOnClickListener(trailerClickListener);
		trailerButton.setVisibility(View.GONE);
		loginButton = (Button)findViewById(R.id.button_login);
		loginButton.setOnClickListener(loginClickListener);

		headerBar = (LinearLayout)findViewById(R.id.header_bar);
		logoImage = (ImageView) findViewById(R.id.image_logo);
		titleText = (TextView)findViewById(R.id.text_title);
		ratingText = (TextView)findViewById(R.id.text_rating);
		availabilityText = (TextView)findViewById(R.id.text_availability);
		playableText = (TextView)findViewById(R.id.text_playable);

		synopsisText = (TextView)findViewById(R.id.text_synopsis);
		headerBar.setOnClickListener(headerBarClickListener);

		genreText = (TextView)findViewById(R.id.text_genre_info);
		actorText = (TextView)findViewById(R.id.text_actor_info);
		directorText = (TextView)findViewById(R.id.text_director_info);
		runtimeText = (TextView)findViewById(R.id.text_runtime_info);
		categoryIcon = (ImageView) findViewById(R.id.image_category_icon);
		subscriptionText = (TextView) findViewById(R.id.text_subscription);
		headerContainer = (LinearLayout) findViewById(R.id.movie_header_container);
		
		headerButton = (Button) findViewById(R.id.vod_header_button);
		headerButton.setOnClickListener(headerButtonListener);

		if (video.title != null)
			titleText.setText(video.title);
		if (video.rating != null || video.year != null)
			ratingText.setText(Utilities.joinArray(new String[]{video.year, video.rating}, ", "));
		if (video.availableWindowEnd != null)
			availabilityText.setText("Available until " + video.availableWindowEnd);
		if (video.description != null)
			synopsisText.setText(video.description);
		if (video.directors != null)
			directorText.setText(video.directors);
		if (video.actors != null)
			actorText.setText(video.actors);
		if (video.duration != null)
			runtimeText.setText(video.duration);
		if (video.genre != null)
			genreText.setText(video.genre);
		playableText.setText(Utilities.describeAvailability(video.flags));

		// category stays null when the optional extra is absent and is passed on as is; a null or
		// empty URL skips the image load.
		String catPhoto = entitlementManager.getCategoryImageUrl(category);
		if (catPhoto != null && catPhoto.length() > 0)
			application.imageCache.loadImage(catPhoto,
					new ImageLoadRequest(this, categoryIcon, catPhoto, catPhoto));

		String thumbImage = video.thumbnail;
		// The placeholder is set before the asynchronous load so the view never shows an unrelated
		// image while the thumbnail arrives or when there is none.
		logoImage.setImageResource(R.drawable.image_place_holder);
		if (thumbImage != null && thumbImage.length() > 0)
			application.imageCache.loadImage(thumbImage,
					new ImageLoadRequest(this, logoImage, thumbImage, thumbImage));
		
		IntentFilter filter = new IntentFilter("com.valvovio.CustomerLogout");
		logoutReceiver = new MovieLogoutReceiver(this);
		// Both receivers are registered on the root activity, so onDestroy must unregister them
		// there as well.
		getRootActivity().registerReceiver(logoutReceiver, filter);
		
		IntentFilter loginFilter = new IntentFilter("com.valvovio.CustomerLogin");
		loginReceiver = new MovieLoginReceiver(this);
		getRootActivity().registerReceiver(loginReceiver, loginFilter);
		
	}

	@Override
	protected void onDestroy() {
		// The receivers are registered only once the content extra was found.
		if (logoutReceiver != null) {
			getRootActivity().unregisterReceiver(logoutReceiver);
			getRootActivity().unregisterReceiver(loginReceiver);
		}
		// Matches the bind in onCreate, which runs on every path, unlike the receiver
		// registration.
		getRootActivity().unbindService(serviceConnection);
		super.onDestroy();
	}
			
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Running refreshButtons on every start updates the buttons after a login or logout made
		// on another screen.
		refreshButtons();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
