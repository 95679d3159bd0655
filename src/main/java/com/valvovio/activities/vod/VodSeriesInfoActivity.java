/*
 * Shows a series passed in the launching intent, loads its episodes and lists them, with a login
 * button and a subscription header chosen from the session state. onCreate fills the title and
 * images, registers login and logout receivers on the root activity and asks SessionManager for
 * the episodes, with the reply going to seriesContentCallback. showEpisodes attaches a new
 * EpisodeAdapter to the list. refreshView runs on every start and reads the static episodes list,
 * which is shared by every instance of this screen, using its first episode for the availability
 * text and entitlement.
 */
package com.valvovio.activities.vod;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.images.ImageLoadRequest;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.login.LoginProtector;
import com.valvovio.adapters.EpisodeAdapter;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;
import com.valvovio.model.Category;
import com.valvovio.model.SeriesCatogory;
import com.valvovio.model.VideoDetails;
import com.valvovio.sharedpreference.SharedPreferenceManager;
import com.valvovio.util.Utilities;

import java.util.List;

public class VodSeriesInfoActivity extends OptikActivity {

	/**
	 * Static, so it keeps the last loaded list across instances; refreshView reads it even before
	 * the current series' episodes arrive.
	 */
	static List episodes;

	private TextView titleText, playableText;
	TextView ratingText;
	TextView episodeCountText, subscriptionText;
	ImageView logoImage;
	private ImageView categoryIcon;

	private Button loginButton;

	private SeriesLoginReceiver loginReceiver;
	private SeriesLogoutReceiver logoutReceiver;
	private LinearLayout headerBar;

	private ListView episodeList;
	private EpisodeAdapter episodeAdapter;
	private Category category;
	
	SeriesCatogory series;
	private SessionManager entitlementManager;

	private AdapterView.OnItemClickListener episodeClickListener = new EpisodeClickListener(this);

	private View.OnClickListener loginClickListener = new SeriesLoginClickListener(this);

	View.OnClickListener headerClickListener = new SeriesHeaderClickListener(this);

	private SessionListener seriesContentCallback = new SeriesContentCallback(this);

	private SessionListener seriesSubscriptionCallback = new SeriesSubscriptionCallback(this);

	/**
	 * Entitlement is judged from the first episode only. If the list is null or empty, or the user
	 * is logged out, the else branch shows the contact message and makes the header clickable.
	 */
	final void refreshView() {

		// Switch the login button and subscription header depending on login status
		headerBar.setClickable(false);
		loginButton.setVisibility(entitlementManager.isLoggedIn() ? View.GONE : View.VISIBLE);
		headerBar.setVisibility(entitlementManager.isLoggedIn() ? View.VISIBLE : View.GONE);
		if (episodes != null && episodes.size() != 0)
			playableText.setText(Utilities.describeAvailability(((VideoDetails) episodes.get(0)).flags));

		// Display subscription information
		if (entitlementManager.isLoggedIn() && episodes != null &&
				episodes.size() != 0 && (((VideoDetails) episodes.get(0)).isEntitled()))
			subscriptionText.setText(R.string.this_is_included_in_your_subscription);
		else {
			subscriptionText.setText(R.string.please_contact_to_subscribe);
			headerBar.setClickable(true);
		}

		// Same auto-login as the movie screen: retried on each start while logged out with
		// remember-me on and a saved email and password.
		if (!entitlementManager.isLoggedIn() &&
				SharedPreferenceManager.isRememberMe(this) &&
				LoginProtector.getSavedEmail(this) != null &&
				LoginProtector.getSavedPassword(this) != null) {
			showLongProgress(getString(R.string.login_checking_location));
			SessionManager.getInstance().login(LoginProtector.getSavedEmail(this),
					LoginProtector.getSavedPassword(this), seriesSubscriptionCallback);
		}
	}

	/**
	 * A null list is ignored and the previous adapter stays; each non-null list gets a new
	 * adapter.
	 */
	void showEpisodes(List episodeList) {
		if (episodeList != null) {
			episodeAdapter = new EpisodeAdapter(this, episodeList);
			this.episodeList.setAdapter(episodeAdapter);
		}
	}

	@Override
	public void onBackPressed() {
		// Back presses are ignored on this screen
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vod_series_info_layout);

		// On this path the receivers are never registered, so the null check in onDestroy skips
		// unregistering them.
		if (getIntent() == null || !getIntent().hasExtra("INTENT_KEY_CONTENT")) {
			// Failsafe
			runOnUiThread(new SeriesFallbackRunnable(this));
			return;
		}
		series = (SeriesCatogory) getIntent().getSerializableExtra("INTENT_KEY_CONTENT");
		// The category is optional
		if (getIntent().hasExtra("INTENT_KEY_CATEGORY"))
			category = (Category) getIntent().getSerializableExtra("INTENT_KEY_CATEGORY");

		entitlementManager = SessionManager.getInstance();

		categoryIcon = (ImageView) findViewById(R.id.image_category_icon);
		logoImage = (ImageView) findViewById(R.id.image_logo);
		titleText = (TextView)findViewById(R.id.text_title);
		episodeCountText = (TextView)findViewById(R.id.text_episode_count);
		subscriptionText = (TextView) findViewById(R.id.text_subscription);
		ratingText = (TextView) findViewById(R.id.text_rating);
		episodeList = (ListView) findViewById(R.id.episode_list);
		playableText = (TextView) findViewById(R.id.text_playable);

		titleText.setText(series.title);
		loginButton = (Button)findViewById(R.id.button_login);
		loginButton.setOnClickListener(loginClickListener);
		headerBar = (LinearLayout)findViewById(R.id.header_bar);
		headerBar.setOnClickListener(headerClickListener);

		String catPhoto = entitlementManager.getCategoryImageUrl(category);
		if (catPhoto != null && catPhoto.length() > 0)
			application.imageCache.loadImage(catPhoto,
					new ImageLoadRequest(this, categoryIcon, catPhoto, catPhoto));

		// Unlike the movie screen, only null is checked here, so an empty thumbnail string is
		// still passed to the image cache.
		logoImage.setImageResource(R.drawable.image_place_holder);
		if (series.thumbnail != null)
			application.imageCache.loadImage(series.thumbnail,
					new ImageLoadRequest(this, logoImage, series.thumbnail, series.thumbnail));

		IntentFilter filter = new IntentFilter("com.valvovio.CustomerLogout");
		logoutReceiver = new SeriesLogoutReceiver(this);
		getRootActivity().registerReceiver(logoutReceiver, filter);

		IntentFilter loginFilter = new IntentFilter("com.valvovio.CustomerLogin");
		loginReceiver = new SeriesLoginReceiver(this);
		getRootActivity().registerReceiver(loginReceiver, loginFilter);

		// The progress dialog stays up while fetchEpisodes runs; the reply arrives through
		// seriesContentCallback.
		showLongProgress("Loading");
		SessionManager.getInstance().fetchEpisodes(seriesContentCallback, series);

		episodeList.setOnItemClickListener(episodeClickListener);
	}

	@Override
	public void onDestroy() {
		// logoutReceiver is non-null only when onCreate got past the content-extra check, and both
		// receivers are registered together.
		if (logoutReceiver != null) {
			getRootActivity().unregisterReceiver(logoutReceiver);
			getRootActivity().unregisterReceiver(loginReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		refreshView();
	}

}
