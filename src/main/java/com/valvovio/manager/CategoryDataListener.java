package com.valvovio.manager;

import com.valvovio.model.Category;

import java.util.ArrayList;

/** Hears how a CategoryLoader's load of one category's titles went. */
public interface CategoryDataListener {
	void onCategoryLoadFailed(Category category, String message, int code);

	void onCategoryLoaded(Category category, ArrayList episodes);
}
