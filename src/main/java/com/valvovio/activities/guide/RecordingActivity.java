/*
 * Shows the user's scheduled and recorded programs in one list with two tabs and a sort selector.
 * Data comes from the shared VectorData caches. onResume either rebuilds the lists from those
 * caches at once, or asks GuideManager for fresh data through listener objects, after fetching the
 * channel list first if it is missing. loadData flattens each cache into an episode list and a
 * multi-episode program list per tab, sorts them by the static loadMode, and updates the tab
 * counts. refreshList then hands the pair for the tab shown to the adapter. The static fields
 * carry the chosen tab and sort across instances.
 */
package com.valvovio.activities.guide;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.adapters.RecordingListAdapter;
import com.valvovio.guideparsers.ChannelListObject;
import com.valvovio.guideparsers.ConstValues;
import com.valvovio.guideparsers.GuideCallback;
import com.valvovio.guideparsers.GuideManager;
import com.valvovio.guideparsers.RecordingEpisodeObject;
import com.valvovio.guideparsers.ScheduledProgramData;
import com.valvovio.guideparsers.VectorData;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class RecordingActivity
extends OptikActivity {
    /**
     * Static, so the tab last chosen outlives this instance and onCreate reopens it through
     * selectTab.
     */
    public static boolean showScheduled = true;
    static boolean scheduledDone = false;
    static boolean recordedDone = false;
    /**
     * Sort choice written by setFilterMode; loadData copies it into sortType, so a new value only
     * takes effect on the next load.
     */
    static int loadMode = 0;
    private static boolean pendingReload = false;
    Dialog dialog = null;
    Handler handler = new Handler();
    /**
     * Set true when a request for that tab is sent; showLoading reads the flag for the tab shown
     * to choose between the loading view and the empty list.
     */
    boolean scheduledReady;
    boolean recordedReady;
    /**
     * Holds 0, 1 or 2; it picks the sort in sortLists, which lists updateTabCounts counts, the
     * adapter's display mode and the entry of recordings_filter_options shown on the filter
     * button.
     */
    private int sortType;
    /**
     * Each tab keeps a pair: an episode list that feeds the rows and a program list holding only
     * groups with more than one episode. loadData swaps in new lists on every load.
     */
    private ArrayList scheduledEpisodes = new ArrayList();
    private ArrayList scheduledPrograms = new ArrayList();
    private ArrayList recordedEpisodes = new ArrayList();
    private ArrayList recordedPrograms = new ArrayList();
    private RecordingEpisodeObject currentEpisode;
    RelativeLayout loadingLayout;
    TextView loadingText;
    private Button scheduledButton;
    private Button recordedButton;
    private Button filterButton;
    private ListView listView;
    private RecordingListAdapter adapter;
    private int itemCount;
    private View.OnClickListener filterClickListener = new FilterClickListener(this);
    View.OnClickListener headerClickListener = new HeaderClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    public RecordingActivity() {
    }

    /**
     * Sorts in place. Only one list of the pair is touched: episodes for modes 0 and 1, programs
     * for mode 2. Any other mode leaves both in load order.
     */
    private void sortLists(ArrayList episodes, ArrayList programs) {
        if (this.sortType == 0) {
            Collections.sort(episodes, new ProgramTitleComparator(this));
            // The reverse depends on the tab currently shown, not on which pair was passed in, so
            // recorded rows end up in reverse title order only while the recorded tab is active.
            if (!showScheduled) {
                Collections.reverse(episodes);
            }
        } else if (this.sortType == 1) {
            Collections.sort(episodes, new ChannelComparator(this));
        } else if (this.sortType == 2) {
            Collections.sort(programs, new EpisodeTitleComparator(this));
        }
    }

    /**
     * Marks one tab button selected and the other not, then reports the page to analytics.
     * onCreate calls it with the static showScheduled, so the last tab chosen is restored.
     */
    final void selectTab(boolean scheduled) {
        showScheduled = scheduled;
        this.scheduledButton.setSelected(showScheduled);
        this.recordedButton.setSelected(!showScheduled);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("Recordings/");
        String tabName = scheduled ? "Scheduled recordings" : "Recorded programs";
        stringBuffer.append(tabName);
        // "connectivity" is the connectivity service; network types 1 and 0 are Wi-Fi and mobile.
        ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService("connectivity");
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            // Wi-Fi state does not change the reported network type
        }
        // Reports "3G" whenever mobile data is connected, even if Wi-Fi is also up; with no mobile
        // connection the value is empty.
        String networkType = mobileInfo != null && mobileInfo.isConnected() ? "3G" : "";
        // Both fields get the same path, for example "Recordings/Recorded programs" for the
        // recorded tab; all the fields are set before track() is called.
        TabBarActivity.analytics.pageName = stringBuffer.toString();
        TabBarActivity.analytics.hier1 = stringBuffer.toString();
        TabBarActivity.analytics.prop8 = networkType;
        TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat.format(new Date());
        TabBarActivity.analytics.prop12 = SessionManager.getInstance().isLoggedIn() ? "Logged in" : "Logged out";
        TabBarActivity.analytics.track();
    }

    private void updateTabCounts() {
        int recordedCount;
        int scheduledCount;
        // In mode 2 the tabs count program groups, which leaves out single-episode programs; in
        // the other modes they count episode rows.
        if (this.sortType == 2) {
            scheduledCount = this.scheduledPrograms.size();
            recordedCount = this.recordedPrograms.size();
        } else {
            scheduledCount = this.scheduledEpisodes.size();
            recordedCount = this.recordedEpisodes.size();
        }
        // With 3 items the label becomes the scheduled string followed by " (3)"; with 0 items no
        // suffix is added, so the bare label shows.
        String scheduledSuffix = scheduledCount == 0 ? "" : " (" + scheduledCount + ")";
        this.scheduledButton.setText(new StringBuilder(String.valueOf(this.getString(R.string.scheduled))).append(scheduledSuffix).toString());
        String recordedSuffix = recordedCount == 0 ? "" : " (" + recordedCount + ")";
        this.recordedButton.setText(new StringBuilder(String.valueOf(this.getString(R.string.recorded))).append(recordedSuffix).toString());
    }

    private void updateSortLabel() {
        String[] sortOptions = this.getResources().getStringArray(R.array.recordings_filter_options);
        // sortType must be a valid index into the options array. The label reads as the "sorted"
        // string, a space and the option in lower case.
        this.filterButton.setText(new StringBuilder(String.valueOf(this.getString(R.string.sorted))).append(" ").append(sortOptions[this.sortType].toLowerCase()).toString());
    }

    /**
     * Shows the pair for the current tab. It must run after loadData, which only rebuilds the
     * lists and does not touch the adapter.
     */
    final void refreshList() {
        this.loadingLayout.setVisibility(8);
        this.listView.setVisibility(0);
        RecordingListAdapter recordingListAdapter = this.adapter;
        ArrayList arrayList = showScheduled ? this.scheduledEpisodes : this.recordedEpisodes;
        recordingListAdapter.setEpisodes(arrayList);
        this.adapter.setScheduledPrograms(showScheduled ? this.scheduledPrograms : this.recordedPrograms);
        this.adapter.setDisplayMode(this.sortType);
        this.adapter.notifyDataSetChanged();
        this.updateSortLabel();
    }

    // Clears the list and shows the loading view while the current tab is being fetched
    final void showLoading() {
        // The loading view appears only if a request has been sent for the tab now shown.
        // Otherwise the cleared, empty list stays visible.
        boolean loading = showScheduled && this.scheduledReady || !showScheduled && this.recordedReady;
        this.loadingLayout.setVisibility(loading ? 0 : 8);
        this.listView.setVisibility(loading ? 8 : 0);
        this.adapter.setEpisodes(new ArrayList());
        this.adapter.setScheduledPrograms(new ArrayList());
        this.adapter.notifyDataSetChanged();
        this.filterButton.setText("");
    }

    /**
     * The reply arrives through scheduledListener. That field is set at instance initialization,
     * so it is non-null by the time onResume or onActivityResult calls this.
     */
    public void requestScheduled() {
        scheduledDone = false;
        this.scheduledReady = true;
        GuideManager.getInstance().loadRecordings(this.scheduledListener);
    }

    /**
     * Stores the new sort, blanks the list and runs loadRunnable on a new thread, off the UI
     * thread.
     */
    public void setFilterMode(int mode) {
        loadMode = mode;
        this.showLoading();
        new Thread(this.loadRunnable).start();
    }

    /**
     * Rebuilds the lists for one tab from the shared caches, sorts them and refreshes the tab
     * counts. It does not update the adapter; refreshList does that.
     */
    public void loadData(boolean scheduled) {
        int totalEpisodes;
        this.sortType = loadMode;
        if (scheduled) {
            this.scheduledEpisodes = new ArrayList();
            this.scheduledPrograms = new ArrayList();
            // Scheduled data is flattened: every episode of every group becomes its own row.
            this.itemCount = VectorData.scheduledRecordings.size();
            for (int i = 0; i < this.itemCount; ++i) {
                ScheduledProgramData scheduledProgramData = (ScheduledProgramData)VectorData.scheduledRecordings.get(i);
                if (scheduledProgramData.episodes != null && scheduledProgramData.episodes.size() > 0) {
                    for (int j = 0; j < scheduledProgramData.episodes.size(); ++j) {
                        RecordingEpisodeObject recordingEpisodeObject = (RecordingEpisodeObject)scheduledProgramData.episodes.get(j);
                        this.currentEpisode = recordingEpisodeObject;
                        this.scheduledEpisodes.add(this.currentEpisode);
                    }
                }
                // A null episode list is replaced in the shared cache itself, so later readers of
                // that group see an empty list.
                if (scheduledProgramData.episodes == null) {
                    scheduledProgramData.episodes = new ArrayList();
                }
                // A group with 3 episodes adds 3 rows and one program entry; a group with 1
                // episode adds only its row.
                if (scheduledProgramData.episodes.size() <= 1) continue;
                this.scheduledPrograms.add(scheduledProgramData);
            }
        } else {
            this.recordedEpisodes = new ArrayList();
            this.recordedPrograms = new ArrayList();
            this.itemCount = VectorData.pendingItems.size();
            totalEpisodes = 0;
            for (int i = 0; i < this.itemCount; ++i) {
                ScheduledProgramData scheduledProgramData = (ScheduledProgramData)VectorData.pendingItems.get(i);
                if (scheduledProgramData.episodes != null) {
                    // Sorts then reverses each group's episodes in place inside the shared cache,
                    // so other readers also see this order.
                    EpisodeDateComparator episodeDateComparator = new EpisodeDateComparator(this);
                    Collections.sort(scheduledProgramData.episodes, episodeDateComparator);
                    Collections.reverse(scheduledProgramData.episodes);
                    if (scheduledProgramData.episodes.size() > 0) {
                        totalEpisodes += scheduledProgramData.episodes.size();
                        // Recorded data shows one row per non-empty group. The first episode after
                        // sorting stands for the group and carries its episode count, title and
                        // channel.
                        RecordingEpisodeObject recordingEpisodeObject = (RecordingEpisodeObject)scheduledProgramData.episodes.get(0);
                        this.currentEpisode = recordingEpisodeObject;
                        this.currentEpisode.episodeCount = scheduledProgramData.episodes.size();
                        this.currentEpisode.programName = scheduledProgramData.title;
                        // channelId must be non-null. An id missing from channelsByName leaves
                        // channel null.
                        this.currentEpisode.channel = (ChannelListObject)VectorData.channelsByName.get(scheduledProgramData.channelId.toUpperCase());
                        if (scheduledProgramData.episodes.size() == 1) {
                            this.currentEpisode.singleEpisode = true;
                        }
                        this.recordedEpisodes.add(this.currentEpisode);
                    }
                }
                if (scheduledProgramData.episodes == null || scheduledProgramData.episodes.size() <= 1) continue;
                this.recordedPrograms.add(scheduledProgramData);
            }
        }
        if (scheduled) {
            this.sortLists(this.scheduledEpisodes, this.scheduledPrograms);
        } else {
            this.sortLists(this.recordedEpisodes, this.recordedPrograms);
        }
        // The scroll task is queued only when the lists just built belong to the tab shown, and it
        // runs 10 ms later.
        if (scheduled && showScheduled || !scheduled && !showScheduled) {
            new Handler().postDelayed(new ScrollToSelectionRunnable(this), 10L);
        }
        this.updateTabCounts();
    }

    public void requestRecorded() {
        recordedDone = false;
        this.recordedReady = true;
        GuideManager.getInstance().loadConflicts(this.recordedListener);
    }

    private Runnable loadRunnable = new LoadRunnable(this);
    private View.OnClickListener scheduledClickListener = new ScheduledTabClickListener(this);
    private View.OnClickListener recordedClickListener = new RecordingTabClickListener(this);

    /**
     * -1 is RESULT_OK. Request 100 reloads only the scheduled tab and 101 only the recorded tab;
     * other results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == -1) {
            if (requestCode == 100) {
                this.loadingLayout.setVisibility(0);
                this.listView.setVisibility(8);
                this.requestScheduled();
            } else if (requestCode == 101) {
                this.loadingLayout.setVisibility(0);
                this.listView.setVisibility(8);
                this.requestRecorded();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The order matters: views and the adapter must exist before showLoading, updateTabCounts
        // and selectTab use them.
        super.onCreate(bundle);
        this.setContentView(R.layout.recordings_layout);
        this.filterButton = (Button)this.findViewById(R.id.filter_type_button);
        this.filterButton.setOnClickListener(this.filterClickListener);
        this.scheduledButton = (Button)this.findViewById(R.id.scheduled_button);
        this.recordedButton = (Button)this.findViewById(R.id.recording_button);
        this.scheduledButton.setOnClickListener(this.scheduledClickListener);
        this.recordedButton.setOnClickListener(this.recordedClickListener);
        this.loadingLayout = (RelativeLayout)this.findViewById(R.id.recordings_loading_layout);
        this.loadingText = (TextView)this.findViewById(R.id.recordings_loading_textview);
        this.listView = (ListView)this.findViewById(R.id.recordings_listview);
        // Created before showLoading, which clears the adapter's lists.
        this.adapter = new RecordingListAdapter(this);
        this.showLoading();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.loadingLayout.setVisibility(0);
        // The lists are still empty here, so both tabs show their labels without counts.
        this.updateTabCounts();
        this.selectTab(showScheduled);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Proceeds only when deviceId equals "success" (case-insensitive). Unless the intent asks
        // to reload or a recordings cache is missing or empty, the cached lists are shown.
        if (!ConstValues.deviceId.equalsIgnoreCase("success")) return;
        if (!(this.getIntent().getBooleanExtra("reload", false) || VectorData.scheduledRecordings == null || VectorData.scheduledRecordings.size() == 0 || VectorData.pendingItems == null || VectorData.pendingItems.size() == 0)) {
            // Cached path: both tabs are rebuilt and shown at once, with no network request.
            this.loadData(true);
            this.loadData(false);
            this.refreshList();
            return;
        }
        this.loadingLayout.setVisibility(0);
        this.listView.setVisibility(8);
        // Without the channel map, only the channel list is requested here, and neither recordings
        // request is sent from this method.
        if (VectorData.channelsByName == null || VectorData.channelsByName.size() == 0) {
            GuideManager.getInstance().loadChannelList(this.loadListener);
            return;
        }
        // Both requests are sent together, each with its own listener and ready flag.
        this.requestScheduled();
        this.requestRecorded();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Listener objects are built once per instance, when it is initialized.
     */
    private SessionListener sessionListener = new SessionChangeListener(this);
    GuideCallback loadListener = new LoadProgramListener(this);
    private GuideCallback scheduledListener = new ScheduledProgramListener(this);
    private GuideCallback recordedListener = new RecordedProgramListener(this);
}
