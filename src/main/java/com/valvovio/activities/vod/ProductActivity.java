/*
 * Lists a product's titles by name. onCreate reads the category from the intent and asks the
 * session manager for its episodes behind a progress dialog. On success it keeps the returned list
 * in titles and fills the list view from it. A tap opens the movie info screen with the title at
 * that position and the product as its category.
 */
package com.valvovio.activities.vod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.model.Category;
import com.valvovio.model.Content;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A product of the category grid (a category with no sub-categories): its titles, each opening
 * the movie info screen.
 */
public class ProductActivity extends OptikActivity {
	Category product;
	List titles = new ArrayList();
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_layout);
		// The intent must carry a Category under INTENT_KEY_CONTENT, since the title is read from
		// it on the next line.
		product = (Category) getIntent().getSerializableExtra("INTENT_KEY_CONTENT");
		((TextView) findViewById(R.id.product_title)).setText(product.title);
		listView = (ListView) findViewById(R.id.product_titles);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes titles directly because the adapter's names were built from
				// the same list, in the same order.
				startActivity(new Intent(ProductActivity.this, VodMovieInfoActivity.class)
						.putExtra("INTENT_KEY_CONTENT", (Content) titles.get(position))
						.putExtra("INTENT_KEY_CATEGORY", product));
			}
		});
		showLongProgress("Loading");
		SessionManager.getInstance().fetchEpisodes(new SessionListener() {
			@Override
			public void callback(final int status, final List data, Object violation) {
				runOnUiThread(new Runnable() {
					public void run() {
						dismissProgress();
						// On failure or null data the progress dialog still closes, but titles and
						// the list stay as they were.
						if (status != SESSION_CALL_COMPLETE || data == null) {
							return;
						}
						titles = data;
						List<String> names = new ArrayList<String>();
						for (Object title : data) {
							names.add(((Content) title).title);
						}
						listView.setAdapter(new ArrayAdapter<String>(ProductActivity.this, android.R.layout.simple_list_item_1, names));
					}
				});
			}
		}, product);
	}
}
