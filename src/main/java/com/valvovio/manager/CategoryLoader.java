/*
 * Wraps one session.fetchEpisodes call for a category: load registers an anonymous SessionListener
 * whose callback passes the outcome to the CategoryDataListener. The category is handed back with
 * it, so one listener can serve several loaders.
 */
package com.valvovio.manager;

import com.valvovio.model.Category;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

/** Loads the titles (episodes) of one category and tells its listener on the main thread's terms. */
public class CategoryLoader {
	private final SessionManager session;
	private final Category category;
	private final CategoryDataListener listener;

	public CategoryLoader(SessionManager session, Category category, CategoryDataListener listener) {
		this.session = session;
		this.category = category;
		this.listener = listener;
	}

	public void load() {
		session.fetchEpisodes(new SessionListener() {
			@Override
			public void callback(int status, List data, Object violation) {
				if (status == SESSION_CALL_COMPLETE) {
					listener.onCategoryLoaded(category, data == null ? null : new ArrayList(data));
				} else {
					// Any status other than SESSION_CALL_COMPLETE counts as a failure; the status
					// is passed on as the code.
					listener.onCategoryLoadFailed(category, session.getLastError(), status);
				}
			}
		}, category);
	}
}
