/*
 * Runs a keyword search and shows the results under All, VOD and TV tabs through a
 * SearchResultAdapter. Pressing Enter calls submitSearch, which asks the session for results. When
 * the session returns no list, the screen falls back to the map in VectorData.searchResults,
 * filling it with SearchParser if it is empty. The HD and new filters live in fields and in shared
 * preferences, and they are edited in a refine dialog whose dismissal reruns the local search.
 * Picking a programme opens its showtimes. Picking a video fetches its category first, and that
 * category chooses between the episode and movie screens. Adapter updates and the tab label
 * refresh are posted to the UI thread.
 */
package com.valvovio.activities.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.activities.guide.programinfo.MoreShowtimesActivity;
import com.valvovio.activities.vod.VodEpisodeInfoActivity;
import com.valvovio.activities.vod.VodMovieInfoActivity;
import com.valvovio.adapters.SearchResultAdapter;
import com.valvovio.adapters.SearchResultListener;
import com.valvovio.application.OptikApplication;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;
import com.valvovio.guideparsers.SearchDataObject;
import com.valvovio.guideparsers.SearchParser;
import com.valvovio.guideparsers.VectorData;
import com.valvovio.model.Category;
import com.valvovio.model.VideoDetails;
import com.valvovio.sharedpreference.SharedPreferenceManager;
import com.valvovio.util.DialogUtilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SearchScreenActivity extends OptikActivity implements SearchResultListener {

    private OptikApplication app;
    SessionManager session;

    EditText searchEdit;
    LinearLayout refineLayout;

    Button allButton;
    Button vodButton;
    Button tvButton;

    private ListView resultList;

    Dialog refineDialog;
    SearchResultAdapter resultAdapter;

    /**
     * Null until the first accepted search. An empty submission sets it to "", so the next
     * non-empty keyword always counts as new.
     */
    String keyword;
    /**
     * hdOnly and newOnly start from shared preferences in onCreate and change only when the refine
     * dialog is saved.
     */
    boolean hdOnly;
    boolean newOnly;

    /**
     * Set in onVideoSelected before the category fetch, because openVodInfo reads it when
     * detailsCallback returns.
     */
    private VideoDetails selectedVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu_search_layout);

        app = (OptikApplication) getApplication();
        session = SessionManager.getInstance();

        searchEdit = (EditText) findViewById(R.id.search_edit_text);
        searchEdit.setOnKeyListener(keyListener);

        refineLayout = (LinearLayout) findViewById(R.id.refine_layout);
        refineLayout.setOnClickListener(refineClickListener);

        allButton = (Button) findViewById(R.id.search_all_button);
        allButton.setOnClickListener(allClickListener);

        vodButton = (Button) findViewById(R.id.search_vod_button);
        vodButton.setOnClickListener(vodClickListener);

        tvButton = (Button) findViewById(R.id.search_tv_button);
        tvButton.setOnClickListener(tvClickListener);

        resultList = (ListView) findViewById(R.id.search_result_listview);
        // The activity passes itself as the SearchResultListener, so result and video taps come
        // back to onResultSelected and onVideoSelected.
        resultAdapter = new SearchResultAdapter(this, app.imageCache, this);
        resultList.setAdapter(resultAdapter);

        keyword = null;
        hdOnly = SharedPreferenceManager.isTvSearchIsHD(this);
        newOnly = SharedPreferenceManager.isTvSearchIsNew(this);

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        String connDesc = "";
        if (wifi != null && wifi.isConnected()) {
            connDesc = "WiFi";
        } else if (mobile != null && mobile.isConnected()) {
            connDesc = "3G";
        }

        TabBarActivity.analytics.channel = "Search";
        TabBarActivity.analytics.pageName = "Search";
        TabBarActivity.analytics.hier1 = "Search";
        // prop1 is not assigned on this screen, so the tracked value is whatever an earlier
        // assignment left on the shared object.
        TabBarActivity.analytics.prop8 = connDesc;
        TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat.format(new Date());
        TabBarActivity.analytics.prop12 = SessionManager.getInstance().isLoggedIn() ? "Logged in" : "Logged out";
        TabBarActivity.analytics.track();

        // Marks the TV tab (index 2) as selected when the screen opens.
        setStatus(2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on every prepare, so it follows the current login state: the logout
        // variant when logged in, the login variant otherwise.
        menu.clear();
        MenuInflater menuInflater = getMenuInflater();
        if (SessionManager.getInstance().isLoggedIn()) {
            menuInflater.inflate(R.menu.menu_search_with_logout, menu);
        } else {
            menuInflater.inflate(R.menu.menu_search_with_login, menu);
        }

        return true;
    }

    private void setStatus(final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                status(status);
            }
        });
    }

    /**
     * A null list clears the adapter and forces both flags to false, whatever values the caller
     * passed.
     */
    private void showResults(final List<SearchDataObject> results, final boolean allowLocalSearch, final boolean localSearch) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (results == null) {
                    resultAdapter.setSearchResults(null, false, false);
                } else {
                    resultAdapter.setSearchResults(results, allowLocalSearch, localSearch);
                }
            }
        });
    }

    /** Marks the shown result tab: 0 all, 1 VOD, 2 TV. */
    final void status(int tab) {
        allButton.setSelected(tab == 0);
        vodButton.setSelected(tab == 1);
        tvButton.setSelected(tab == 2);
    }

    private boolean isValidKeyword(String keyword) {
        // Accepts one or more ASCII letters, digits or spaces only: "news 24" passes, while
        // "café", "a-b" or null fail.
        if (keyword != null && keyword.matches("[A-Za-z0-9 ]+")) {
            return true;
        }

        return false;
    }

    private SessionListener searchCallback = new SessionListener() {

        @SuppressWarnings("unchecked")
        @Override
        public void callback(int status, final List data, final Object violation) {

            // Statuses other than SESSION_CALL_COMPLETE are ignored. A returned list is shown
            // directly. Without one, the cached VectorData.searchResults map is used, and if it is
            // empty SearchParser is run to build local results.
            if (status == SESSION_CALL_COMPLETE) {

                if (data != null) {
                    showResults(data, true, false);

                } else if (VectorData.searchResults != null && VectorData.searchResults.size() > 0) {
                    loadLocalResults();

                } else {
                    parseSearchResults();

                }
            }
        }
    };

    SessionListener pageCallback = new SessionListener() {

        @SuppressWarnings("unchecked")
        @Override
        public void callback(int status, final List data, final Object violation) {

            if (status == SESSION_CALL_COMPLETE) {

                // Same shape as searchCallback but with the local-search flag set; a null list
                // clears the results.
                if (data != null) {
                    showResults(data, true, true);
                } else {
                    showResults(null, false, false);
                }
            }
        }
    };

    private SessionListener detailsCallback = new SessionListener() {

        @SuppressWarnings("unchecked")
        @Override
        public void callback(int status, final List data, final Object violation) {

            // Checked here and again inside the runnable, because the activity can start finishing
            // between the callback and the UI-thread run.
            if (isFinishing()) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (data != null && data.size() > 0 && !isFinishing()) {

                        // Only the first category in the list is used; an empty or null list just
                        // closes the progress indicator that onVideoSelected opened.
                        Category category = (Category) data.get(0);
                        openVodInfo(category);

                    } else {
                        dismissProgress();
                    }
                }
            });
        }
    };

    // listeners
    private View.OnClickListener refineClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showRefineDialog(v);
        }
    };

    private View.OnClickListener allClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the All tab passes true for both showAll and allowLocalResult; the VOD and TV
            // tabs pass false for both.
            showResultList(resultAdapter.allResults, true, true);
            allButton.setSelected(true);
            vodButton.setSelected(false);
            tvButton.setSelected(false);
        }
    };

    private View.OnClickListener vodClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showResultList(resultAdapter.vodResults, false, false);
            allButton.setSelected(false);
            vodButton.setSelected(true);
            tvButton.setSelected(false);
        }
    };

    private View.OnClickListener tvClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showResultList(resultAdapter.tvResults, false, false);
            allButton.setSelected(false);
            vodButton.setSelected(false);
            tvButton.setSelected(true);
        }
    };

    private View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acting only on ACTION_DOWN keeps the matching key-up from submitting the same search
            // a second time, and returning true consumes Enter so the edit text does not handle
            // it.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                submitSearch();
                return true;
            }

            return false;
        }
    };

    // search functionalities
    final void updateTabLabels() {
        // A count is appended only when it is above zero: five VOD results read "VOD (5)", none
        // reads "VOD".
        allButton.setText("All" + (resultAdapter != null && resultAdapter.getAllCount() > 0 ? (" (" + resultAdapter.getAllCount() + ")") : ""));
        vodButton.setText("VOD" + (resultAdapter != null && resultAdapter.getVodCount() > 0 ? (" (" + resultAdapter.getVodCount() + ")") : ""));
        tvButton.setText("TV" + (resultAdapter != null && resultAdapter.getTvCount() > 0 ? (" (" + resultAdapter.getTvCount() + ")") : ""));
    }

    final void showResultList(final List<SearchDataObject> dataObjects, final boolean showAll, final boolean allowLocalResult) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                resultList.setVisibility(View.VISIBLE);

                if (dataObjects != null) {
                    // Both branches make the same adapter call, and the third argument is always
                    // true. The tab labels are refreshed afterwards, so the counts match what was
                    // just set.
                    resultAdapter.setDisplayedResults(dataObjects, allowLocalResult, true, showAll);

                } else {
                    resultAdapter.setDisplayedResults(null, allowLocalResult, true, showAll);
                }

                updateTabLabels();
            }
        });
    }

    final void submitSearch() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before validation so the alert dialogs are not covered by it.
        imm.hideSoftInputFromWindow(searchEdit.getApplicationWindowToken(), 0);

        String input = searchEdit.getText().toString().trim();
        if (input.equals("")) {
            // An empty input shows an alert, clears the list and resets keyword to "". An invalid
            // one only shows an alert, leaving the results and keyword as they were.
            DialogUtilities.showAlertWithRequestCode(getRootActivity(), "", getString(R.string.search_keyword_too_short), "Retry", 1001);
            showResults(null, false, false);
            keyword = "";

        } else if (!isValidKeyword(input)) {
            DialogUtilities.showAlertWithRequestCode(getRootActivity(), "", getString(R.string.search_error_invalid_keywords), "Retry", 1001);

        } else if (keyword == null || !keyword.equals(input)) {
            // The list is cleared and the keyword stored before the request, so searchCallback and
            // any later local fallback use the new keyword.
            showResults(null, true, false);
            keyword = input;
            session.search(keyword, keyword, searchCallback);
        }
    }

    final void parseSearchResults() {
        SearchParser parser = new SearchParser();
        // The parser gets the current keyword and filter flags, and then loadLocalResults reads
        // whatever VectorData.searchResults holds after the call.
        parser.search(keyword, hdOnly, newOnly);
        loadLocalResults();
        // Only asks the JVM for a garbage collection; the search result does not depend on it.
        System.gc();
    }

    public void loadLocalResults() {

        if (VectorData.searchResults != null && VectorData.searchResults.size() > 0) {

            // Each cached object is kept if it is not null, and its isHd and isNew are overwritten
            // with the current filter settings. This changes the objects held in the shared map
            // itself.
            Iterator<SearchDataObject> iterator = VectorData.searchResults.values().iterator();
            List<SearchDataObject> resultList = new ArrayList<SearchDataObject>();
            SearchDataObject dataObject = null;
            while (iterator.hasNext()) {
                dataObject = iterator.next();
                if (dataObject != null) {
                    dataObject.isHd = hdOnly;
                    dataObject.isNew = newOnly;
                    resultList.add(dataObject);
                }
            }
            // Local results are shown with showAll false and allowLocalResult true; an empty or
            // missing map shows an empty list with the same flags.
            showResultList(resultList, false, true);

        } else {
            showResultList(null, false, true);
        }
    }

    public void showRefineDialog(View view) {
        // A new dialog is built on every call, so its checkboxes always start from the current
        // hdOnly and newOnly values.
        refineDialog = new Dialog(this, R.style.CustomDialogTheme);
        refineDialog.setContentView(R.layout.search_refine_dialog_layout);

        // This runs on any dismissal, from Save, from Cancel or from the back button. If a search
        // has been made, it clears the list and rebuilds the local results, from the cache if it
        // has entries and otherwise by parsing again.
        refineDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {

                if (isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (keyword != null && !isFinishing()) {
                            showResults(null, true, false);
                            if (VectorData.searchResults != null && VectorData.searchResults.size() > 0) {
                                loadLocalResults();

                            } else {
                                parseSearchResults();
                            }
                        }
                    }
                });
            }
        });

        RelativeLayout hdLayout = (RelativeLayout) refineDialog.findViewById(R.id.hd_list_layout);
        RelativeLayout newLayout = (RelativeLayout) refineDialog.findViewById(R.id.new_list_layout);
        CheckBox hdButton = (CheckBox) refineDialog.findViewById(R.id.hd_toggle_button);
        CheckBox newButton = (CheckBox) refineDialog.findViewById(R.id.new_toggle_button);
        hdButton.setChecked(hdOnly);
        newButton.setChecked(newOnly);

        Button saveButton = (Button) refineDialog.findViewById(R.id.button_save);
        Button cancelButton = (Button) refineDialog.findViewById(R.id.button_cancel);

        // Tapping either row flips its checkbox, so the whole row acts as the toggle.
        hdLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox tgButton = (CheckBox) refineDialog.findViewById(R.id.hd_toggle_button);
                tgButton.setChecked(!tgButton.isChecked());
            }
        });

        newLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox tgButton = (CheckBox) refineDialog.findViewById(R.id.new_toggle_button);
                tgButton.setChecked(!tgButton.isChecked());
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox tgButton = (CheckBox) refineDialog.findViewById(R.id.hd_toggle_button);
                // Fields and preferences are updated before dismiss() so the dismiss listener's
                // reload sees the new filters.
                hdOnly = tgButton.isChecked();
                SharedPreferenceManager.setTvSearchIsHD(SearchScreenActivity.this, hdOnly);

                tgButton = (CheckBox) refineDialog.findViewById(R.id.new_toggle_button);
                newOnly = tgButton.isChecked();
                SharedPreferenceManager.setTvSearchIsNew(SearchScreenActivity.this, newOnly);

                refineDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refineDialog.dismiss();
            }
        });

        refineDialog.show();
    }

    @Override
    public void onResultSelected(SearchDataObject resultItem) {

        // A null item is ignored; otherwise the showtimes screen is opened for the item's title
        // with a dimmed background.
        if (resultItem != null) {
            Intent intent = new Intent(this, MoreShowtimesActivity.class);
            intent.putExtra("ProgramTitle", resultItem.title);
            intent.putExtra("DimBackground", true);
            startActivity(intent);
        }
    }

    public void openVodInfo(Category cat) {

        // A category whose seriesId the session reports as a series opens the episode screen.
        // Anything else, including a null category or a null seriesId, opens the movie screen.
        if (cat != null && cat.seriesId != null && session.isSeries(cat.seriesId)) {
            // TV VoD

            Intent intent = new Intent(this, VodEpisodeInfoActivity.class);
            intent.putExtra("INTENT_KEY_CONTENT", selectedVideo);
            intent.putExtra("INTENT_KEY_CATEGORY", cat);
            intent.putExtra("INTENT_KEY_IS_PUSHED_BY_SEARCH", true);
            startActivity(intent);

        } else {
            // movies

            Intent intent = new Intent(this, VodMovieInfoActivity.class);
            intent.putExtra("INTENT_KEY_CONTENT", selectedVideo);
            intent.putExtra("INTENT_KEY_CATEGORY", cat);
            intent.putExtra("INTENT_KEY_IS_PUSHED_BY_SEARCH", true);
            startActivity(intent);

        }
    }

    @Override
    public void onVideoSelected(VideoDetails video) {

        if (video != null) {
            // The progress indicator stays up until detailsCallback either opens a detail screen
            // or dismisses it on an empty result.
            showLongProgress("Loading");

            selectedVideo = video;
            // Categories are fetched for this one content id, and detailsCallback uses only the
            // first category returned.
            List<String> ids = new ArrayList<String>();
            ids.add(selectedVideo.contentId);
            session.fetchCategories(detailsCallback, ids);
        }
    }
}
