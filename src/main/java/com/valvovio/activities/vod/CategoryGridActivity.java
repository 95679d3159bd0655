/*
 * Shows the children of one VOD category as a grid or a list, taken from the Category passed under
 * INTENT_KEY_CONTENT. onStart loads them. Children not yet loaded are fetched through
 * SessionManager with categoryLoadCallback. Children without a title then get their names through
 * categoryCallback, and refreshViews gives the same categories list to both adapters. Tapping an
 * item opens another CategoryGridActivity for a category with children, or ProductActivity for one
 * without. The switch button flips gridMode, which picks the visible view and the adapter that
 * gets notified. Screen changes report a page name built from the category's parent chain through
 * TabBarActivity.analytics.
 */
package com.valvovio.activities.vod;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.adapters.CategoryGridAdapter;
import com.valvovio.adapters.ProductListAdapter;
import com.valvovio.application.OptikApplication;
import com.valvovio.images.ImageLoadRequest;
import com.valvovio.manager.CategoryDataListener;
import com.valvovio.model.Category;
import com.valvovio.session.SessionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryGridActivity extends OptikActivity implements
		CategoryDataListener {

	GridView gridView;
    ListView listView;

	private Button switchViewButton;
	private ImageView logoImage;
	private TextView titleText;
	private TextView noProductsText;
    private CategoryGridAdapter gridAdapter;
    private ProductListAdapter listAdapter;

	Category category;
	SessionManager dataManager;
	/**
	 * Keyed by Category. Each load callback removes the category it reports on.
	 */
	Map loadingRequests;
	/**
	 * The items being shown, shared by both adapters. Once loaded, it is the current category's
	 * children list object itself.
	 */
	List categories;
	/**
	 * Children with no title whose names were requested, in request order. applyCategoryNames
	 * pairs each one with the name at the same index.
	 */
	private List pendingCategories;
    /**
     * True shows the grid, false the list. Both views are set up in onCreate, and only their
     * visibility changes.
     */
    boolean gridMode = true;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.category_grid_layout);

		// Without the extra nothing is set up and category stays null, so onStart skips loading
		// and only the toast appears.
		if (getIntent() != null && getIntent().hasExtra("INTENT_KEY_CONTENT")) {
			category = (Category) getIntent().getSerializableExtra(
					"INTENT_KEY_CONTENT");
			dataManager = SessionManager.getInstance();

			loadingRequests = new HashMap();
			logoImage = (ImageView) findViewById(R.id.category_logo);
			titleText = (TextView) findViewById(R.id.category_title);
			switchViewButton = (Button) findViewById(R.id.button_switch_view);
			noProductsText = (TextView) findViewById(R.id.text_no_products);

			gridView = (GridView) findViewById(R.id.gridview);
            listView = (ListView) findViewById(R.id.listview);

			// three columns across the screen width
			Display display = getWindowManager().getDefaultDisplay();
			// For example, a display 1080 pixels wide gives columns 360 pixels wide.
			gridView.setColumnWidth(display.getWidth() / 3);

			switchViewButton.setOnClickListener(switchViewClickListener);
			gridView.setOnItemClickListener(itemClickListener);
            listView.setOnItemClickListener(itemClickListener);

			// Passes the parent as the data source. showCategory builds nothing, adapters
			// included, when that is null, so this screen needs a category with a parent.
			this.showCategory(category.parent, category);

            switchViewButton.setBackgroundResource(gridMode ?
                                                    R.drawable.icon_mosiac : R.drawable.icon_list);

            gridView.setVisibility(gridMode ? View.VISIBLE : View.GONE);
            listView.setVisibility(gridMode ? View.GONE : View.VISIBLE);
		} else {
			CategoryGridActivity.this.runOnUiThread(new Runnable() {

				public void run() {

					Toast.makeText(CategoryGridActivity.this,
							"Content not specified.", Toast.LENGTH_SHORT)
							.show();
				}
			});
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (category != null) {
			// Runs on each start, so coming back to the screen refreshes the items. Children
			// already loaded are reused, and only still-untitled ones are requested again.
			loadCategory(category);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// back presses are ignored on this screen
	}

	@Override
	public void onCategoryLoadFailed(Category category, String attribute, int width) {
		loadingRequests.remove(category);
	}

	@Override
	public void onCategoryLoaded(Category category, ArrayList values) {
		// Only the adapter of the current mode is notified.
		loadingRequests.remove(category);
		if (gridMode) {
			gridAdapter.notifyDataSetChanged();
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	View.OnClickListener switchViewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			gridMode = !gridMode;
			switchViewButton.setBackgroundResource(gridMode ?
				R.drawable.icon_mosiac : R.drawable.icon_list);
			gridView.setVisibility(gridMode ? View.VISIBLE : View.GONE);
			listView.setVisibility(gridMode ? View.GONE: View.VISIBLE);

			// analytics tracking
			Category dstCategory = (Category) category.parent;
			// The page name is built from the parent upward, with titles joined by no separator.
			// With Action under Movies under the root, dstCategory starts at Movies and gives
			// "VOD/Movies". If the parent is the root, it gives "VOD/Categories". The walk relies
			// on dataManager.categories lying on the parent chain.
			StringBuffer pageName = new StringBuffer();
			pageName.append("VOD/");
			if (dstCategory == dataManager.categories) {
				pageName.append("Categories");
			}
			while (dstCategory != dataManager.categories) {
				pageName.append(dstCategory.title);
				dstCategory = dstCategory.parent;
			}

			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobile3g = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			String connectedNetwork = "";
			if (wifi != null && wifi.isConnected())
				connectedNetwork = "WiFi";
			else if (mobile3g != null && mobile3g.isConnected())
				connectedNetwork = "3G";

			TabBarActivity.analytics.pageName = pageName.toString();
			TabBarActivity.analytics.hier1 = pageName.toString();
			TabBarActivity.analytics.prop8 = connectedNetwork;
			TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat
					.format(new Date());
			TabBarActivity.analytics.prop12 = SessionManager.getInstance().isLoggedIn() ? "Logged in"
					: "Logged out";
			TabBarActivity.analytics.track();
		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads the item from the view that is showing, so the position matches that view's
			// adapter.
			Category dstCategory = null;
            if (gridMode) {
                dstCategory = (Category) gridView.getItemAtPosition(position);
            }
            else {
                dstCategory = (Category) listView.getItemAtPosition(position);
            }
			if (dstCategory != null) {
				Intent intent = null;
				boolean isLeave = false;
				// A category with at least one loaded child opens another grid. One with null or
				// empty children is treated as a product.
				if (dstCategory.children != null && dstCategory.children.size() > 0) {
					// display category
					intent = new Intent(CategoryGridActivity.this,
							CategoryGridActivity.class);
				} else {
					// display product
					intent = new Intent(CategoryGridActivity.this,
                            ProductActivity.class);
					isLeave = true;
				}

				// The destination and this screen's own category both travel as extras. The
				// analytics below reads them back from the intent.
				intent.putExtra("INTENT_KEY_CONTENT", dstCategory);
				intent.putExtra("INTENT_KEY_DATASOURCE",
						CategoryGridActivity.this.category);
				startActivity(intent);

				// analytics tracking
				Category category = (Category) intent
						.getSerializableExtra("INTENT_KEY_CONTENT");
				Category datasource = (Category) intent
						.getSerializableExtra("INTENT_KEY_DATASOURCE");

				if (category != null && category.title != null && datasource != null) {
					// Example, with this screen on Movies (whose parent is the root) and Action
					// tapped. A category with children gives "VOD/CategoriesMoviesAction". A
					// product gives "VOD/CategoriesAction", because the current title is left out
					// when leaving for a product.
					StringBuffer pageName = new StringBuffer();
					Category parentCategory = (Category) datasource.parent;
					pageName.append("VOD/");
					if (parentCategory == dataManager.categories) {
						pageName.append("Categories");
					}
                    // technically the new page will be datasource name + category name when leaving this view.
                    // but when returning to this view, the URL should be datasource + and only datasource name only.
                    if (!isLeave) {
                        pageName.append(datasource.title);
                    }
					while (parentCategory != dataManager.categories) {
						pageName.append(parentCategory.title);
						parentCategory = parentCategory.parent;
					}
					
					ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
					NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					NetworkInfo mobile3g = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					String connectedNetwork = "";
					if (wifi != null && wifi.isConnected())
						connectedNetwork = "WiFi";
					else if (mobile3g != null && mobile3g.isConnected())
						connectedNetwork = "3G";

					TabBarActivity.analytics.pageName = pageName.toString() + category.title;
					TabBarActivity.analytics.hier1 = pageName.toString() + category.title;
					TabBarActivity.analytics.prop2 = category.title;
					// Reports how many items this screen lists, not the destination's count.
					TabBarActivity.analytics.prop7 = categories.size() + "";
					TabBarActivity.analytics.prop8 = connectedNetwork;
					TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat
							.format(new Date());
					TabBarActivity.analytics.prop12 = SessionManager.getInstance().isLoggedIn() ? "Logged in"
							: "Logged out";
					TabBarActivity.analytics.track();
				}
			}
		}
	};

	/**
	 * Receives the names requested by fetchMissingNames and applies them to pendingCategories
	 * before refreshing.
	 */
	private CategoryDataListener categoryCallback = new CategoryDataListener() {

		public void onCategoryLoadFailed(Category category, String attribute, int width) {
			loadingRequests.remove(category);
		}

		public void onCategoryLoaded(Category category, ArrayList values) {
			loadingRequests.remove(category);
			applyCategoryNames(values);
		}

	};

	/**
	 * Receives the result of loadSubcategories and drops results for any category other than the
	 * one on screen. The values list is not read; the children come from category.children, so
	 * this path relies on the load having filled that list.
	 */
	private CategoryDataListener categoryLoadCallback = new CategoryDataListener() {

		public void onCategoryLoadFailed(Category category, String attribute, int width) {
			loadingRequests.remove(category);
		}

		public void onCategoryLoaded(Category category, ArrayList values) {
			loadingRequests.remove(category);
			if (category == CategoryGridActivity.this.category) {
				if (category.children != null) {
					// The list shown is the loaded children themselves.
					categories = category.children;
					if (categories != null) {
						fetchMissingNames(category);
					} else {
						refreshViews();
					}
				}
			}
		}
	};

	private void showLoading() {
		showLongProgress("Loading");
	}

	/**
	 * Either path shows the progress indicator first. With no loaded children, categories becomes
	 * an empty list until categoryLoadCallback replaces it. Otherwise the existing children are
	 * used and only missing names are fetched.
	 */
	private void loadCategory(Category category) {
		// load category
		if (category.children == null || category.children.size() <= 0) {
			showLoading();
			categories = new ArrayList();
			dataManager.loadSubcategories(categoryLoadCallback, category);
		} else {
			showLoading();
			categories = category.children;
			fetchMissingNames(category);
		}
	}

	private void fetchMissingNames(Category category) {
		// get names
		if (category != null && category.children != null && category.children.size() > 0) {
			// A category with no children skips everything below, so refreshViews is not called
			// from here.
			pendingCategories = new ArrayList();
			ArrayList names = new ArrayList();
			for (int i = 0; i < category.children.size(); i++) {
				// A null or empty title counts as missing. Ids are added in the same order
				// as pendingCategories, so values.get(i) maps to pendingCategories.get(i).
				if (((Category) category.children.get(i)).title == null
						|| ((Category) category.children.get(i)).title.length() == 0) {
					pendingCategories.add((Category) category.children.get(i));
					names.add(((Category) category.children.get(i)).contentId);
				}
			}
			// When every child already has a title, no request is made and the views refresh at
			// once. For example, 5 children with 2 untitled send 2 ids.
			if (names.size() > 0) {
				dataManager.loadNames(categoryCallback, names);
			} else {
				refreshViews();
			}
		}
	}

	private void applyCategoryNames(ArrayList values) {
		// Names are applied only when their count matches pendingCategories exactly. For example,
		// 3 pending and 3 values sets all three titles in order, while 2 values sets none. Either
		// way the views are refreshed.
		if (categories == null || categories.size() <= 0 || values == null
				|| values.size() != pendingCategories.size()) {
			refreshViews();
		} else {
			for (int i = 0; i < pendingCategories.size(); i++) {
				((Category) pendingCategories.get(i)).title = (String) values.get(i);
			}
			refreshViews();
		}
	}

	/**
	 * Gives both adapters the same list, so switching modes shows the same items. The empty-state
	 * label follows the current mode's adapter. Both adapters must already exist from
	 * showCategory.
	 */
	final void refreshViews() {
		gridAdapter.setItems(categories);
        listAdapter.setItems(categories);

        if (gridMode) {
            noProductsText.setVisibility(gridAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
        else {
            noProductsText.setVisibility(listAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
	}

	/**
	 * Sets the logo, the title and empty adapters, and reports the page view. With a null category
	 * or data source it does nothing.
	 */
	public void showCategory(Category dataSource, Category category) {
		if (category != null && dataSource != null) {

			// display logo
			String url = dataManager.getCategoryImageUrl(category);
			// The image is requested only for a non-empty URL, through the application's shared
			// image cache.
			if (url != null && url.length() > 0) {
				((OptikApplication) getApplication()).imageCache.loadImage(url, new ImageLoadRequest(this, logoImage, url, url));
			}

			// display title
			if (category.parent != null && category.parent.title != null) {
				// The parent's title is preferred as the heading. It falls back to the category's
				// own title when the parent or its title is null.
				titleText.setText(category.parent.title);
			} else {
				titleText.setText(category.title);
			}

			// Both adapters start empty and share the image cache and adapterCallback. Their items
			// arrive later through refreshViews.
			gridAdapter = new CategoryGridAdapter(
                    CategoryGridActivity.this,
                    ((OptikApplication)getApplication()).imageCache,
                    adapterCallback);
			gridAdapter.setItems(new ArrayList());
			gridView.setAdapter(gridAdapter);

            listAdapter = new ProductListAdapter(
                    CategoryGridActivity.this,
                    ((OptikApplication)getApplication()).imageCache,
                    adapterCallback);
            listAdapter.setItems(new ArrayList());
            listView.setAdapter(listAdapter);

			// Shows the no-products label while the new adapter has no items; refreshViews updates
			// it later.
			if (gridView.getAdapter().isEmpty()) {
				noProductsText.setVisibility(View.VISIBLE);
			}

			// analytics tracking
			StringBuffer pageName = new StringBuffer();
			pageName.append("VOD/");
			// At the root this name drops "VOD/" and is just "Categories". Otherwise the titles
			// run from this category upward, so Action under Movies gives "VOD/ActionMovies".
			// Reassigning category here changes only the parameter.
			if (category == dataManager.categories) {
				pageName = new StringBuffer();
				pageName.append("Categories");
			}
			while (category != dataManager.categories) {
				pageName.append(category.title);
				category = category.parent;
			}

			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobile3g = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			String connectedNetwork = "";
			if (wifi != null && wifi.isConnected())
				connectedNetwork = "WiFi";
			else if (mobile3g != null && mobile3g.isConnected())
				connectedNetwork = "3G";

			TabBarActivity.analytics.pageName = pageName.toString();
			TabBarActivity.analytics.hier1 = pageName.toString();
			TabBarActivity.analytics.prop8 = connectedNetwork;
			TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat
					.format(new Date());
			TabBarActivity.analytics.prop12 = SessionManager.getInstance().isLoggedIn() ? "Logged in"
					: "Logged out";
			TabBarActivity.analytics.track();

		}
	}

    /**
     * Adapters request scrolls through this callback. Only the list view follows it; grid mode
     * ignores it.
     */
    private AdapterCallback adapterCallback = new AdapterCallback() {

        public void scrollToPosition(int position) {
            if (!gridMode) {
                listView.setSelection(position);
            }
        }
    };
}
