/*
 * Single front for guide and recording operations, each run as an AsyncTask. Every public method
 * builds its task with this manager and its arguments. startTask then records the caller's
 * GuideCallback against that task and executes it. When a task finishes it reports through
 * onTaskResult, which removes the entry and hands the result to the callback, so each registration
 * is delivered once.
 */
package com.valvovio.guideparsers;

import android.os.AsyncTask;

import java.util.HashMap;

public class GuideManager {
	static private GuideManager instance;
	static public GuideManager getInstance() {
		// Creation is guarded by the class lock so concurrent first calls share one instance.
		synchronized (GuideManager.class) {
			if (instance == null)
				instance = new GuideManager();
		}
		return instance;
	}
	
	/**
	 * Maps each running task to its callback; the map is created on first use and shrinks as
	 * results arrive.
	 */
	private HashMap taskCallbacks;
	private void startTask(AsyncTask task, GuideCallback listener) {
		// A null listener means no task runs at all, so the work happens only when someone will
		// receive the result.
		if (listener == null)
			return;
		
		if (taskCallbacks == null)
			taskCallbacks = new HashMap();
		// Registered before execute so the entry is present whenever the task reports back.
		taskCallbacks.put(task, listener);
		task.execute();
	}
	
	public void onTaskResult(AsyncTask task, Object result) {
		// A task that reports a second time, or was not started here, finds no entry, and calling
		// onResult on the null callback throws NullPointerException.
		GuideCallback callback = (GuideCallback)taskCallbacks.remove(task);
		
		callback.onResult(result);
	}

	/**
	 * The public methods repeat the null check, so no task object is even created without a
	 * listener.
	 */
	public void loadChannelList(GuideCallback listener) {
		if (listener == null)
			return;
		
		AsyncTask task = new LoadChannelsTask(this);
		startTask(task, listener);
	}
	public void loadProgramsByChannel(GuideCallback listener, int channelId) {
		if (listener == null)
			return;
		
		AsyncTask task = new LoadProgramsTask(this, channelId);
		startTask(task, listener);
	}
    public void deleteRecording(GuideCallback listener, RecordingEpisodeObject episode) {
    	if (listener == null)
			return;
		
		AsyncTask task = new DeleteRecordingTask(this, episode);
		startTask(task, listener);
    }
	public void scheduleRecording(GuideCallback listener, RecordingEpisodeObject episode, String dateFormat, String timeFormat) {
		if (listener == null)
			return;
		
		AsyncTask task = new ScheduleRecordingTask(this, episode, dateFormat, timeFormat);
		startTask(task, listener);
	}
	public void updateSchedule(GuideCallback listener, ScheduledProgramData program, String dateFormat, String timeFormat) {
		if (listener == null)
			return;
		
		AsyncTask task = new UpdateScheduleTask(this, program, dateFormat, timeFormat);
		startTask(task, listener);
	}   	
    public void loadRecordingDetails(GuideCallback listener, ChannelChoice choice, RecordingEpisodeObject episode) {
    	if (listener == null)
			return;
		
		AsyncTask task = new RecordingDetailsTask(this, choice, episode);
		startTask(task, listener);
    }   
    public void checkScheduleConflicts(GuideCallback listener, ChannelChoice choice, ScheduledProgramData program, String dateFormat, String timeFormat) {
    	if (listener == null)
			return;
		
		AsyncTask task = new ConflictCheckTask(this, choice, program, dateFormat, timeFormat);
		startTask(task, listener);
    }
	public void searchPrograms(GuideCallback listener, ChannelChoice choice, String query, int record) {
		if (listener == null)
			return;
		
		AsyncTask task = new SearchTask(this, choice, query, record);
		startTask(task, listener);
	}
    public void loadProgramDetails(GuideCallback listener, String programId) {
    	if (listener == null)
			return;
		
		AsyncTask task = new ProgramDetailsTask(this, programId);
		startTask(task, listener);
    }
	public void loadSchedule(GuideCallback listener, String dateFormat, String timeFormat) {
		if (listener == null)
			return;
		
		AsyncTask task = new ScheduleLoadTask(this, dateFormat, timeFormat);
		startTask(task, listener);
	}
    public void loadRecordings(GuideCallback listener) {
    	if (listener == null)
			return;
		
		AsyncTask task = new RecordingsLoadTask(this);
		startTask(task, listener);
    }
    public void searchShows(GuideCallback listener, String query) {
    	if (listener == null)
			return;
		
		AsyncTask task = new ShowSearchTask(this, query);
		startTask(task, listener);
    }
    public void loadConflicts(GuideCallback listener) {
    	if (listener == null)
			return;
		
		AsyncTask task = new ConflictsLoadTask(this);
		startTask(task, listener);
    }
    public void cancelSeries(GuideCallback listener, RecordingEpisodeObject episode) {
    	if (listener == null)
			return;
		
		AsyncTask task = new CancelSeriesTask(this, episode);
		startTask(task, listener);
    }
    public void syncGuide(GuideCallback listener) {
    	if (listener == null)
			return;
		
		AsyncTask task = new GuideSyncTask(this);
		startTask(task, listener);
    }
}
