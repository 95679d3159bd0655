/*
 * Drives the video-on-demand screen with three sub-tabs: a rotating carousel of featured titles, a
 * browsable category tree and a rentals list. The shared SessionManager holds the catalogue root.
 * Once the root is present, each direct child category titled "featured" (in any letter case) is
 * passed to loadFeaturedContent. The title, label and category lists behind the carousel are read
 * by position. Page changes from the cyclic draggable layout restart a five-second rotation timer
 * and refresh the title, year and rating text, the page indicator and the category image. Tab
 * switches and category navigation each report a page name, connection type, time and login state
 * to the shared analytics object.
 */
package com.valvovio.activities.vod;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.activities.ActivityStackEntry;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.OptikActivityGroup;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.adapters.AdapterItem;
import com.valvovio.adapters.CategoryListAdapter;
import com.valvovio.adapters.ContentAdapterListener;
import com.valvovio.application.OptikApplication;
import com.valvovio.images.ImageLoadRequest;
import com.valvovio.manager.CategoryDataListener;
import com.valvovio.manager.CategoryLoader;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;
import com.valvovio.model.Category;
import com.valvovio.model.Content;
import com.valvovio.model.VideoDetails;
import com.valvovio.util.Utilities;
import com.valvovio.views.CyclicDraggableLayout;
import com.valvovio.views.DraggableChangeListener;
import com.valvovio.views.PageIndicatorView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeaturedActivity extends OptikActivity implements 
	ContentAdapterListener, CategoryDataListener, DraggableChangeListener {

	/**
	 * Application instance, cast in onCreate. Its imageCache loads the carousel pages and the
	 * category image, and it is also handed to each CategoryListAdapter.
	 */
	private OptikApplication application2;

	/**
	 * Shared session singleton, set in onCreate before initViews. Its categories field is the
	 * catalogue root, or null until that has loaded.
	 */
	public SessionManager accountManager;

	// layout views for tabs and tab contents
	private Button featuredButton;
	private Button categoryButton;
	private Button rentalButton;

	private RelativeLayout featuredContentLayout;
	CyclicDraggableLayout featuredDraggable;
	// layout for default textviews in description container
	ViewGroup descriptionContainer;
	PageIndicatorView pageIndicator;
	private ImageView categoryImageView;
	private TextView contentTitle;
	private TextView contentDescription;

	private LinearLayout categoryContentLayout;
	private LinearLayout rentalContentLayout;

	private ListView categoryList;
	private RelativeLayout categoryListItemLayout;
	private TextView categoryListItemText;
	private ImageView categoryListItemThumbnail;

	ListView rentalList;

	private View.OnClickListener featuredButtonListener = new FeaturedTabClickListener(this);

	private android.view.View.OnClickListener categoryButtonListener = new CategoryTabClickListener(this);

	private android.view.View.OnClickListener rentalButtonListener = new RentalTabClickListener(this);

	private AdapterView.OnItemClickListener categoryItemListener = new CategoryItemClickListener(this);

	// handler to show the featured items automatically
	Handler handler;
	
	/**
	 * Parallel lists read by carousel position: videoList holds VideoDetails, and labelList holds
	 * a label string at the same positions. categories holds each title's Category; it may be
	 * shorter than videoList or hold nulls, which updateFeaturedItem checks.
	 */
	ArrayList videoList;
	ArrayList labelList;
	ArrayList categories;
	/**
	 * Category whose visible children the category list shows. It is reset to the root in
	 * onRootCategoryLoaded and moved up one level by onBackPressed.
	 */
	Category currentCategory;
	
	/**
	 * Queued by startAutoScroll five seconds after each start, and removed whenever a tab other
	 * than featured is selected.
	 */
	Runnable autoScrollRunnable = new FeaturedRotateTask(this);

	SessionListener refreshCallback = new ContentLoadCallback(this);

	private BroadcastReceiver sessionReceiver = new CatalogueReloadReceiver(this);

	private SessionListener featuredCallback = new CategoryLoadCallback(this);

	AdapterView.OnItemClickListener rentalItemListener = new RentalItemClickListener(this);

	/**
	 * Selects the featured tab through the shared static index, then refreshes the buttons,
	 * panels, auto-scroll and analytics.
	 */
	public void resetToFeatured() {
		VodTabGroupActivity.selectedTab = 0;
		updateTabs();
	}

	/**
	 * Scans only the direct children of the catalogue root, and starts a load reporting to
	 * featuredCallback for each match. With no match the progress indicator is dismissed here,
	 * because no load was started that could report back.
	 */
	public void loadFeaturedCategories() {
		boolean found = false;

		for (Content content : accountManager.categories.children) {

			if (content instanceof Category && content.title.toLowerCase().equals("featured")) {
				found = true;
				accountManager.loadFeaturedContent(featuredCallback, (Category) content);
			}

		}

		if (!found) {
			dismissProgress();

		}
	}

	/**
	 * The Handler is created on the first call, bound to the calling thread's looper. Removing the
	 * queued runnable before posting keeps at most one rotation pending, so each call restarts the
	 * 5000 ms countdown instead of adding another.
	 */
	final void startAutoScroll() {
		if (handler == null) {
			handler = new Handler();
		}
		handler.removeCallbacks(autoScrollRunnable);
		handler.postDelayed(autoScrollRunnable, 5000);
	}

	private void stopAutoScroll() {

		if (handler != null) {
			handler.removeCallbacks(autoScrollRunnable);
		}
	}

	/**
	 * Every button and panel is driven from the same static index. For 0, 1 or 2 exactly one tab
	 * is selected and visible, and auto-scroll runs only on tab 0.
	 */
	final void updateTabs() {
		featuredButton.setSelected(VodTabGroupActivity.selectedTab == 0);
		categoryButton.setSelected(VodTabGroupActivity.selectedTab == 1);
		rentalButton.setSelected(VodTabGroupActivity.selectedTab == 2);
		featuredContentLayout.setVisibility(VodTabGroupActivity.selectedTab == 0 ? View.VISIBLE : View.GONE);
		categoryContentLayout.setVisibility(VodTabGroupActivity.selectedTab == 1 ? View.VISIBLE : View.GONE);
		rentalContentLayout.setVisibility(VodTabGroupActivity.selectedTab == 2 ? View.VISIBLE : View.GONE);

		if (VodTabGroupActivity.selectedTab == 0) {
			startAutoScroll();
		} else {
			stopAutoScroll();
		}

		// The page name is "VOD/" plus the tab: index 1 gives "VOD/Categories", and any index
		// other than 0 or 1 gives "VOD/My rentals".
		StringBuffer currentPage = new StringBuffer();
		currentPage.append("VOD/");
		if (VodTabGroupActivity.selectedTab == 0) {
			currentPage.append("Featured");
		} else if (VodTabGroupActivity.selectedTab == 1) {
			currentPage.append("Categories");
		} else {
			currentPage.append("My rentals");
		}

		ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		String connectionType = "";
		// Wi-Fi is tested first, so with both networks connected the type is "WiFi". With neither
		// connected it stays the empty string.
		if (mWifi != null && mWifi.isConnected()) {
			connectionType = "WiFi";
		} else if (mMobile != null && mMobile.isConnected()) {
			connectionType = "3G";
		}

		// These fields go into the static analytics object shared through TabBarActivity, and
		// track() sends them.
		TabBarActivity.analytics.channel = "VOD";
		TabBarActivity.analytics.pageName = currentPage.toString();
		TabBarActivity.analytics.hier1 = currentPage.toString();
		TabBarActivity.analytics.prop1 = SessionManager.getInstance().getUserId();
		TabBarActivity.analytics.prop8 = connectionType;
		TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat.format(new Date());
		TabBarActivity.analytics.prop12 = SessionManager.getInstance().isLoggedIn() ? "Logged in" : "Logged out";
		TabBarActivity.analytics.track();
	}

	/**
	 * Builds one placeholder ImageView per title, tagged with its image URL. The real image is
	 * requested from the cache only when the URL is non-empty.
	 */
	final void populateDraggable() {
		// A catalogue reload puts the new titles in place of the pages already there.
		featuredDraggable.removeAllViews();
		featuredDraggable.setCurrentScreen(0);
		// With exactly two titles the list is added twice, giving the cyclic layout four pages
		// ordered A, B, A, B. updateFeaturedItem maps page 3 back to title 1 through index % size.
		int repeat = 1;
		if (videoList.size() == 2) {
			repeat = 2;
		}
		for (int i = 0; i < repeat; i++)
			for (VideoDetails video : (ArrayList<VideoDetails>) videoList) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setImageResource(R.drawable.image_place_holder);
				imageView.setTag(video.imageUrl);

				if (video.imageUrl != null && video.imageUrl.length() > 0) {
					application2.imageCache.loadImage(video.imageUrl, new ImageLoadRequest(this, (ImageView) imageView, video.imageUrl, video.imageUrl));
				}

				featuredDraggable.addPage(imageView);
			}
	}

	/**
	 * The dialog carries request code 2001, which onActivityResult answers by finishing the root
	 * activity.
	 */
	final void showCategoryError() {
		dismissProgress();

		showDialogWithRequestCode("Sorry", getString(R.string.magento_error_no_category_tree), "Ok", 2001);
	}

	/**
	 * Lists the visible child categories of the given category and reports its path to analytics;
	 * a null category does nothing. The header row holding the category title is hidden only at
	 * the root, which is compared by identity.
	 */
	void updateCategory(Category category) {
		if (category != null) {

			try {
				if (category == accountManager.categories) {
					categoryListItemLayout.setVisibility(View.GONE);
				} else {
					categoryListItemLayout.setVisibility(View.VISIBLE);
					categoryListItemText.setText(category.title);
				}
				List<Content> categoryChildren = new ArrayList<Content>();
				if (category.children != null && category.children.size() > 0) {
					for (int i = 0; i < category.children.size(); i++) {
						Content child = category.children.get(i);
						// Only non-null Category children flagged visible are listed; other
						// Content entries are left out.
						if (child != null && child instanceof Category && ((Category) child).visible) {

							categoryChildren.add(child);
						}
					}
				}

				CategoryListAdapter adapter = new CategoryListAdapter(this, category, categoryChildren, application2.imageCache);
				categoryList.setAdapter(adapter);

				// The path is built from the category upward: Drama under Movies under the root
				// gives "VOD/Drama/Movies/", while the root itself gives just "Categories". The
				// loop reassigns the local category through parent links and relies on each chain
				// reaching a category equal to the root.
				StringBuffer currentPage = new StringBuffer();
				currentPage.append("VOD/");
				if (accountManager.categories.equals(category)) {
					currentPage = new StringBuffer().append("Categories");
				}
				while (!accountManager.categories.equals(category)) {
					currentPage.append(category.title).append("/");
					category = category.parent;
				}
				ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				String connectionType = "";
				if (mWifi != null && mWifi.isConnected()) {
					connectionType = "WiFi";
				} else if (mMobile != null && mMobile.isConnected()) {
					connectionType = "3G";
				}

				TabBarActivity.analytics.pageName = currentPage.toString();
				TabBarActivity.analytics.hier1 = currentPage.toString();
				TabBarActivity.analytics.prop1 = accountManager.getUserId();
				TabBarActivity.analytics.prop8 = connectionType;
				TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat.format(new Date());
				TabBarActivity.analytics.prop12 = SessionManager.getInstance().isLoggedIn() ? "Logged in" : "Logged out";
				TabBarActivity.analytics.track();
			}

			catch (Exception e) {
				// Any exception while rebuilding the list or reporting is logged as a warning and
				// swallowed.
				Log.w("FeaturedActivity", "Error when updating category list", e);
			}
		}
	}

	private void filterSubcategories(Category category) {
		if (category != null) {
			List<Content> categoryChildren = new ArrayList<Content>();

			if (category.children != null && category.children.size() > 0) {
				for (int i = 0; i < category.children.size(); i++) {
					Content child = category.children.get(i);
					if (child != null && child instanceof Category && ((Category) child).visible) {
						categoryChildren.add(child);
					}
				}
			}
		}
	}

	/**
	 * Each list access uses index % videoList.size(), so page numbers from a repeated carousel map
	 * back to titles. Nothing happens while videoList is null.
	 */
	void updateFeaturedItem(int index) {
		if (videoList == null)
			return;
		VideoDetails item = (VideoDetails) videoList.get(index % videoList.size());

		contentTitle.setText(item.title);
		Category category = null;
		String channelInfo = null;
		if (categories != null && index % videoList.size() < categories.size() && categories.get(index % videoList.size()) != null)
			category = (Category) categories.get(index % videoList.size());

		channelInfo = (String) labelList.get(index % videoList.size());
		if (category != null) {
			// When the category's parent counts as a root category and the label is null or empty,
			// a CategoryLoader is started. Its result reaches onCategoryLoaded, which writes the
			// episode count into labelList.
			if (category.parent != null && accountManager.isRootCategory(category.parent)) {
				if (labelList.get(index % videoList.size()) == null || ((String) labelList.get(index % videoList.size())).length() == 0) {
					CategoryLoader loader = new CategoryLoader(accountManager, category, this);
					loader.load();
				} else {
					channelInfo = (String) labelList.get(index % videoList.size());
				}
			} else {
				channelInfo = item.description;
			}
		} else {
			channelInfo = item.description;
		}
		// The year and rating are joined by Utilities.joinArray with ", " between them, so 2010
		// and PG give "2010, PG".
		contentDescription.setText(Utilities.joinArray(new String[] { item.year, item.rating }, ", "));

		pageIndicator.setCurrentIndex(index % videoList.size());

		// A null URL clears the image, so the previous title's category icon is not left showing.
		String categoryImageUrl = accountManager.getCategoryImageUrl(category);

		if (categoryImageUrl != null) {
			application2.imageCache.loadImage(categoryImageUrl, new ImageLoadRequest(this, categoryImageView, categoryImageUrl, categoryImageUrl));
		} else {
			categoryImageView.setImageBitmap(null);
		}
	}

	/**
	 * Needs accountManager set first. When the catalogue root has not loaded, a progress dialog is
	 * shown and currentCategory stays null, so the closing updateCategory call does nothing;
	 * onRootCategoryLoaded fills the list later.
	 */
	private void initViews() {
		setContentView(R.layout.featured_layout);

		// initialize submenu tabs and setup tab listeners
		featuredButton = (Button) findViewById(R.id.submenu_button_featured);
		categoryButton = (Button) findViewById(R.id.submenu_button_category);
		rentalButton = (Button) findViewById(R.id.submenu_button_rental);

		featuredButton.setOnClickListener(featuredButtonListener);
		categoryButton.setOnClickListener(categoryButtonListener);
		rentalButton.setOnClickListener(rentalButtonListener);

		// featured content tab
		featuredContentLayout = (RelativeLayout) findViewById(R.id.featured_content_layout);
		featuredDraggable = (CyclicDraggableLayout) findViewById(R.id.featured_draggable);
		featuredDraggable.setDraggableChangeListener(this);
		descriptionContainer = (ViewGroup) findViewById(R.id.featured_description_container);
		pageIndicator = (PageIndicatorView) findViewById(R.id.featured_page_indicator);
		categoryImageView = (ImageView) findViewById(R.id.featured_category_image_view);
		contentTitle = (TextView) findViewById(R.id.featured_content_title);
		contentDescription = (TextView) findViewById(R.id.featured_content_description);

		// category content tab
		categoryContentLayout = (LinearLayout) findViewById(R.id.category_content_layout);
		rentalContentLayout = (LinearLayout) findViewById(R.id.rental_content_layout);

		categoryList = (ListView) findViewById(R.id.category_list);
		categoryList.setOnItemClickListener(categoryItemListener);
		categoryListItemLayout = (RelativeLayout) findViewById(R.id.category_list_item_layout);
		categoryListItemText = (TextView) findViewById(R.id.category_list_item_text);
		categoryListItemThumbnail = (ImageView) findViewById(R.id.category_list_item_thumbnail);

		// myrental tab
		rentalList = (ListView) findViewById(R.id.rental_list);
		rentalList.setOnItemClickListener(rentalItemListener);
		rentalList.setItemsCanFocus(false);
		if (accountManager.categories == null) {
			showLongProgress("Loading");
		} else {
			currentCategory = accountManager.categories;
			loadFeaturedCategories();
		}

		updateTabs();
		this.updateCategory(currentCategory);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2001:
			getRootActivity().finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean canPopOnBack() {
		// Lets the activity stack pop this screen only when the category list is hidden or already
		// shows the root. Otherwise onBackPressed walks up one category level.
		return !categoryList.isShown() || currentCategory.equals(accountManager.categories);
	}

	@Override
	public void onBackPressed() {
		// With no category, or one without a parent, nothing moves and only a debug line is
		// logged.
		if (currentCategory != null && currentCategory.parent != null) {
			if (categoryList.isShown() && !currentCategory.equals(accountManager.categories)) {
				currentCategory = currentCategory.parent;
				this.updateCategory(currentCategory);

			}
		} else {
			Log.d("ActivityStack", "_magentoManager._currentViewedCategory._parent == null");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// application2 and accountManager are set before initViews, which reads the catalogue root
		// and the image cache.
		application2 = (OptikApplication) getApplication();

		accountManager = SessionManager.getInstance();

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initViews();

		// A login or logout reloads the catalogue; refreshCallback then loads the featured titles.
		IntentFilter filter = new IntentFilter("com.valvovio.CustomerLogin");
		filter.addAction("com.valvovio.CustomerLogout");
		// The receiver is registered on the root activity, so onDestroy unregisters it from that
		// same activity.
		getRootActivity().registerReceiver(sessionReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		getRootActivity().unregisterReceiver(sessionReceiver);
		super.onDestroy();
	}

	@Override
	public void onAdapterChanged(AdapterItem adapter) {
	}

	@Override
	public void onItemsChanged(AdapterItem adapter) {
	}

	public void onEmptyUpdate() {
	}

	@Override
	public void onFeaturedPageChanged(int pageIndex) {

		// The timer restarts on every page change, manual or automatic, so each page gets a full
		// five seconds before the next rotation.
		startAutoScroll();
		updateFeaturedItem(pageIndex);
	}

	@Override
	public void onPageScrolled(int pageIndex, int offset) {

	}

	@Override
	public void onCategoryLoadFailed(Category category, String message, int code) {
		Log.w("FeaturedActivity", "Error when refresh featured contents: " + message);
	}

	@Override
	public void onCategoryLoaded(Category category, ArrayList episodes) {
		// Labels are matched to categories by the first position indexOf finds with equals; a
		// category not in the list is ignored. A count of 1 gives "1 episode", and 0 or a null
		// list gives "0 episodes".
		if (categories != null) {
			int index = categories.indexOf(category);
			if (index >= 0) {
				int count;
				if (episodes == null) {
					count = 0;
				} else {
					count = episodes.size();
				}
				labelList.set(index, new StringBuilder(String.valueOf(count)).append(" episode")
						.append(count == 1 ? "" : "s").toString());
			}
		}
	}

	/**
	 * Receives the outcome of loading the catalogue root. Success shows the root categories and
	 * starts the featured load; failure shows the error dialog that ends the screen.
	 */
	public void onRootCategoryLoaded(boolean loaded) {
		if (loaded) {
			currentCategory = accountManager.categories;
			updateCategory(accountManager.categories);
			loadFeaturedCategories();
		} else {
			showCategoryError();
		}
	}

	@Override
	public void onItemClicked(int index) {

		if (videoList == null)
			return;

		// The page index is reduced modulo the title count. Titles whose category's parent counts
		// as a root category open the episode screen and all others the movie screen, with title
		// and category passed as serializable extras.
		Content content = (Content) videoList.get(index % videoList.size());
		Category category = null;
		if (categories != null && index % videoList.size() >= 0 && index % videoList.size() < categories.size())
			category = (Category) categories.get(index % videoList.size());
		Bundle intentBundle = new Bundle();
		intentBundle.putSerializable("INTENT_KEY_CONTENT", content);
		intentBundle.putSerializable("INTENT_KEY_CATEGORY", category);
		if (content instanceof VideoDetails) {

			ActivityStackEntry nextActivity = null;
			if (category != null && category.parent != null && accountManager.isRootCategory(category.parent)) {
				nextActivity = new ActivityStackEntry(VodEpisodeInfoActivity.class, 0, null, intentBundle);

			} else {
				nextActivity = new ActivityStackEntry(VodMovieInfoActivity.class, 0, null, intentBundle);

			}
			// The next screen is pushed only when the parent is an OptikActivityGroup; otherwise
			// the click has no effect.
			Activity group = getParent();
			if (group instanceof OptikActivityGroup) {
				((OptikActivityGroup) group).pushActivity(nextActivity, true);
			}
		}

	}
}
