/*
 * Full-screen video player that binds to a DRM content playback service, finds the content key
 * from its intent or saved state, checks for a license, and then drives a guarded NexPlayer
 * through open, start, pause, resume and stop. onResume calls prepareDrmContent, which loads the
 * content object and asks the service to ensure a license; onLicenseAcquired then calls
 * initializePlayback, which either opens the content or reattaches an already opened player to a
 * new surface. Player callbacks may arrive off the main thread, so UI work goes through the static
 * mainHandler and small Runnable helper classes. The surface size and the fitted video rectangle
 * are shared by the surface callbacks, the video-render callbacks and frame drawing. onDestroy
 * shuts the player down and drops the content object only when markClosing was called first;
 * otherwise the player stays with the service.
 */
package com.valvovio.activities.vod;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velronex.drmagent.v2.DRMCallbackListener;
import com.velronex.drmagent.v2.DRMRights;
import com.pelvelia.nexplayerengine.AbstractNexPlayerActivity;
import com.pelvelia.nexplayerengine.GLRenderer;
import com.pelvelia.nexplayerengine.NexContentInformation;
import com.pelvelia.nexplayerengine.NexPlayer;
import com.pelvelia.nexplayerengine.NexPlayerGuard;
import com.pelvelia.nexplayerengine.NexTrackInformation;
import com.pelvelia.nexplayerengine.NexUtils;
import com.valvovio.R;
import com.valvovio.services.velronex.drm.DRMContentCallback;
import com.valvovio.services.velronex.drm.DRMContentInfo;
import com.valvovio.services.velronex.drm.DRMContentPlaybackService;
import com.valvovio.services.velronex.drm.Tools;

import java.net.URI;

public class PlayMediaNexPlayerActivity extends AbstractNexPlayerActivity implements SurfaceHolder.Callback, GLRenderer.IListener,
		NexPlayer.IListener, DRMContentCallback {
	/**
	 * Static, so every instance of this activity shares one service reference; it is assigned
	 * outside the methods here, and several methods check it for null because binding completes
	 * after onCreate returns.
	 */
	static DRMContentPlaybackService playbackService;
	/**
	 * Intent that drives playback: filled from getIntent, replaced by onNewIntent, and carrying
	 * the content key under KEY_DRM_CONTENT_INFO and the start offset under KEY_START_FROM.
	 */
	private Intent intent;
	private SurfaceHolder surfaceHolder;
	private SurfaceView surfaceView;
	private ImageView noAudioImageView;
	ViewGroup videoInfoContainer;
	private TextView videoInfoText;
	LinearLayout controlPanel;
	SeekBar seekBar;
	ImageButton playPauseButton;
	TextView statusText;
	ImageButton doneButton;
	/**
	 * Built with the no-argument Handler constructor, so it uses the looper of the thread that
	 * first initializes this class; status text, state dispatch and the hideControlsRunnable timer
	 * are all posted through it.
	 */
	public final static Handler mainHandler = new Handler();

	// Surface Parameters
	private int surfaceWidth;
	/**
	 * surfaceWidth/surfaceHeight hold the drawable area. screenLeft/Top/Width/Height hold the
	 * centred, aspect-fitted video rectangle that computeVideoLayout derives; it is passed to
	 * setOutputPos or used as the bitmap draw target.
	 */
	private int surfaceHeight;
	private int screenLeft;
	private int screenTop;
	private int screenWidth;
	private int screenHeight;
	// end of Surface Parameters

	NexPlayerGuard nexPlayerGuard;
	NexContentInformation contentInformation;
	/**
	 * Key of the content this activity currently plays; the service's content object is looked up
	 * and finally dropped by this key, and it survives recreation through the saved instance
	 * state.
	 */
	private String contentKey;
	private DRMContentInfo contentInfo;
	/**
	 * Restored from saved state in onCreate; when initializePlayback reattaches an opened player,
	 * it resumes it only if this is false.
	 */
	boolean paused;
	/**
	 * Set only through markClosing; onDestroy reads it to decide whether the player is shut down
	 * and the content object released.
	 */
	private boolean closing;
	/**
	 * Chooses the path in onVideoRenderRender: a GL view is asked to render, otherwise frameBitmap
	 * is copied onto the canvas.
	 */
	private boolean isGLRenderer;
	/**
	 * True from onResume until onPause; the surface, GL and video-render callbacks ignore calls
	 * while it is false, and onError stops the player only while it is true.
	 */
	boolean active;
	boolean userSeeking;
	/**
	 * Taken from FLAG_DEBUGGABLE in onCreate; it decides whether the video info panel is shown and
	 * whether status reports are posted.
	 */
	boolean debuggable;
	/**
	 * In render mode 16 the player writes frames into this bitmap and they are scaled onto the
	 * canvas. It is kept in the saved instance state, and while it exists its size takes the place
	 * of the video size in computeVideoLayout.
	 */
	private Bitmap frameBitmap;
	/**
	 * Makes prepareDrmContent run once per resume; onPause clears it so that the next onResume
	 * resolves the content again, possibly from a new intent.
	 */
	private boolean drmResolved;
	private Paint framePaint;
	/**
	 * Set in onResume; getElapsedMillis measures log timings from this moment.
	 */
	private long resumeTimestamp;
	private ServiceConnection serviceConnection;
	DRMCallbackListener drmCallbackListener;
	public int bufferStatus;
	/**
	 * Media duration in milliseconds; the seek bar works in whole seconds, so it is divided by
	 * 1000 there.
	 */
	public int duration;
	URI contentUri;

	/**
	 * Last playback position in milliseconds, from onTime; it is saved as KEY_START_FROM and used
	 * as the start offset when the same content is prepared again.
	 */
	public int currentTime;
	private boolean buffering;
	/**
	 * Set to currentTime when buffering begins or ends; onTime compares the two and schedules
	 * hideControlsRunnable once 7000 ms of playback have passed.
	 */
	long lastActivityTime; // used in auto hide of vidoe controls

	int pendingState;

	View.OnClickListener playPauseListener;
	View.OnClickListener surfaceClickListener;
	View.OnClickListener doneListener;
	View.OnLongClickListener surfaceLongClickListener;
	View.OnTouchListener controlTouchListener;
	SeekBar.OnSeekBarChangeListener seekListener;

	private Runnable startPlaybackRunnable;
	private Runnable resumeRunnable;
	private Runnable completionRunnable;
	Runnable hideControlsRunnable;

	/**
	 * Each listener and runnable is created once here and holds this activity, so the same
	 * instances can be registered with views and posted to mainHandler;
	 * removeCallbacks(hideControlsRunnable) depends on posting that same instance.
	 */
	public PlayMediaNexPlayerActivity() {
		videoInfoContainer = null;
		videoInfoText = null;
		contentInformation = null;
		nexPlayerGuard = null;
		closing = false;
		intent = null;

		buffering = false;
		lastActivityTime = 0;
		currentTime = 0;
		bufferStatus = 0;
		duration = 0;
		frameBitmap = null;
		framePaint = null;

		surfaceWidth = 0;
		surfaceHeight = 0;

		userSeeking = false;
		pendingState = -1;
		debuggable = false;

		resumeTimestamp = 0;

		serviceConnection = new PlaybackServiceConnection(this);

		drmCallbackListener = new DrmErrorListener(this);

		playPauseListener = new PlayPauseClickListener(this);

		surfaceClickListener = new SurfaceClickListener(this);

		surfaceLongClickListener = new SurfaceLongClickListener(this);

		controlTouchListener = new ControlPanelTouchListener(this);

		seekListener = new SeekBarListener(this);

		doneListener = new DoneClickListener(this);

		startPlaybackRunnable = new StartPlaybackRunnable(this);
		resumeRunnable = new ResumePlaybackRunnable(this);
		completionRunnable = new CompletionRunnable(this);
		hideControlsRunnable = new HideControlsRunnable(this);
	}

	/**
	 * Builds the debug info text, one value per line, and returns null when there is no content
	 * information or no player. Bit rates are divided by 1000 for kbps and the buffer status by
	 * 1000 for seconds: for example, mAudioBitRate 128000 gives "128 kbps" and a buffer status of
	 * 2500 gives "2.5 secs".
	 */
	private String formatContentInfo(NexContentInformation ni) {
		String aRet = null;

		if (ni != null && nexPlayerGuard != null) {
			NexTrackInformation trackInformation = NexUtils.extractCurrentNexTrackInformation(ni);

			// When no current track can be found, the track bandwidth line shows 0 kbps.
			int bandwidth = (trackInformation == null ? 0 : trackInformation.mBandWidth / 1000);
			int width = ni.mVideoWidth;
			int height = ni.mVideoHeight;
			int audioRate = ni.mAudioBitRate / 1000;
			int videoRate = ni.mVideoBitRate / 1000;
			String duration = Tools.formatDuration(ni.mMediaDuration);
			String timestamp = Tools.formatDuration(currentTime);
			int fps = ni.mVideoFrameRate;
			int currentBandwidth = nexPlayerGuard.getContentInfoInt(13);
			int downloadBytes = nexPlayerGuard.getContentInfoInt(5);
			float bufferedSeconds = nexPlayerGuard.getBufferStatus() / 1000.f;

			aRet = String.format("%s\n%s\n%d kbps\n%d kbps\n%d kbps\n%d x %d\n%d\n%d\n%d\n%.1f secs", timestamp,
					duration, bandwidth, audioRate, videoRate, width, height, fps, currentBandwidth, downloadBytes,
					bufferedSeconds);
		}

		return aRet;
	}

	/**
	 * Runs the DispatchStateRunnable at once when called on the main looper's thread, so a
	 * main-thread caller sees the change before it returns; from any other thread the change is
	 * posted and happens later.
	 */
	private void dispatchOnMainThread(final int newState) {
		Runnable dispatcher = new DispatchStateRunnable(this, newState);

		// if we are on the UI thread, then dispatch immediately
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			dispatcher.run();
		}
		// otherwise, we are on a different thread, and need to post the state change
		// to the UI thread
		else {
			mainHandler.post(dispatcher);
		}
	}

	/**
	 * Always posts, even from the main thread, so the status text changes only after the current
	 * callback has returned.
	 */
	private void showStatus(final String text) {
		mainHandler.post(new ShowStatusRunnable(this, text));
	}

	/**
	 * Chooses which content to play and starts the license check. It does nothing and returns
	 * false if it already ran in this resume or the service is not bound yet. It returns true only
	 * when a content object with DRM content was found and refreshDrmContent was called. On either
	 * failure path it shows a toast, marks the activity as closing and finishes it.
	 */
	final boolean prepareDrmContent() {
		boolean aRet = false;

		if (!drmResolved && playbackService != null) {
			// get intent from the activity
			if (intent == null)
				intent = getIntent();

			// obtain the content info object from the intent passed to us by the new request
			String contentKey = intent.getStringExtra("KEY_DRM_CONTENT_INFO");

			// if nothing is present, utilize the last known content key
			if (contentKey == null) {
				// No key in the intent and none remembered means there is nothing to resume.
				if (this.contentKey == null) {
					Toast.makeText(this, getString(R.string.player_error_failed_resume), Toast.LENGTH_SHORT).show();
					markClosing();
					finish();

					return aRet;
				} else
					contentKey = this.contentKey;

				// if it was null, because the user exited the media browser
				// and tapped on the icon in the notification bar, we must update
				// the current intent with the last known content key
				intent.putExtra("KEY_DRM_CONTENT_INFO", contentKey);
			}

			// if the new content is different from the old, we must shutdown the old player
			if (!contentKey.toString().equals(this.contentKey)) {
				// A key different from the remembered one means new content was requested. The old
				// key's content object is looked up without removing it, its player is shut down,
				// and only then is the object dropped (second argument true). The ordering matters
				// because shutdownPlayer needs that object.
				DRMContentInfo contentInfo = playbackService.takeContentInfo(this.contentKey, false);
				NexPlayerGuard nexPlayerGuard = playbackService.getPlayer();

				if (contentInfo != null) {
					playbackService.shutdownPlayer(nexPlayerGuard, contentInfo);
					playbackService.takeContentInfo(this.contentKey, true);
				}

				// Removing KEY_START_FROM makes resumePlayer start the new content at 0 instead of
				// at the old content's position; for the same key, the else branch stores
				// currentTime instead.
				this.contentKey = contentKey;
				intent.removeExtra("KEY_START_FROM");
			} else {
				// if the content is still the same, signal to the NexPlayer API that we must
				// start from the current position
				intent.putExtra("KEY_START_FROM", currentTime);
			}

			// obtain the content to be played from our local content provider
			contentInfo = playbackService.takeContentInfo(this.contentKey, false);

			// A missing content object and one without DRM content are both treated as a failure
			// to resume.
			if (contentInfo != null && contentInfo.drmContent != null) {
				// This is called before drmResolved is set, so the license callbacks it triggers
				// may reach initializePlayback while this method is still running.
				refreshDrmContent();

				drmResolved = true;
				aRet = true;
			} else {
				Toast.makeText(this, getString(R.string.player_error_failed_resume), Toast.LENGTH_SHORT).show();
				markClosing();
				finish();
			}
		}

		return aRet;
	}

	/**
	 * Fetches the content object again by contentKey without removing it, then asks the service to
	 * ensure a license, passing this activity as the DRMContentCallback that receives
	 * onLicenseRequest, onLicenseAcquired, onLicenseDenied or onLicenseFailure.
	 */
	final void refreshDrmContent() {
		if (playbackService != null) {
			// ensure we have a fresh content object (it might have been updated elsewhere)
			contentInfo = playbackService.takeContentInfo(contentKey, false);
			// make sure we have a current license
			playbackService.ensureLicense(contentInfo, this);
		}
	}

	/**
	 * Needs setContentView to have run and debuggable to be set already; onCreate keeps that
	 * order. The seek bar starts with a maximum of 0 until attachPlayerOutput sets it from the
	 * content duration.
	 */
	private void initViews() {
		// maximize window
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		controlPanel = (LinearLayout) findViewById(R.id.ControlPanel);
		controlPanel.setOnTouchListener(controlTouchListener);

		playPauseButton = (ImageButton) findViewById(R.id.PlayPauseButton); // play-pause
		playPauseButton.setOnClickListener(playPauseListener);
		playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.play_selector));

		seekBar = (SeekBar) findViewById(R.id.SeekBar);
		seekBar.setProgress(0);
		seekBar.setSecondaryProgress(0);
		seekBar.setMax(0);
		seekBar.setOnSeekBarChangeListener(seekListener);

		statusText = (TextView) findViewById(R.id.StatusTextView);

		noAudioImageView = (ImageView) findViewById(R.id.noAudioImageView);
		noAudioImageView.setVisibility(ImageView.INVISIBLE);

		doneButton = (ImageButton) findViewById(R.id.done_button);
		doneButton.setOnClickListener(doneListener);

		videoInfoText = (TextView) findViewById(R.id.video_info_text);
		videoInfoContainer = (ViewGroup) findViewById(R.id.video_info_container);
		videoInfoContainer.setVisibility(debuggable ? View.VISIBLE : View.GONE);
	}

	/**
	 * Either opens the content on the service's player or, when the player is already past the
	 * states 0 and 1 checked below, only reattaches its output and resumes it. Any exception,
	 * including the ones thrown here on purpose, ends in a toast, markClosing and finish.
	 */
	private void initializePlayback() {
			Log.d("PlayMediaNexPlayerActivity", "Initializing play: "+getElapsedMillis());

		try {
			nexPlayerGuard = playbackService.getPlayer();

			// ensure we have a valid player
			if (nexPlayerGuard == null) {
				// Thrown so that the catch block below handles a missing player like any other
				// failure and closes the activity.
				throw new Exception("Player resource is currently unavailable.");
			}

			// if the player is not in an opened state, we must initialize it
			if (nexPlayerGuard.getState() == 0 || nexPlayerGuard.getState() == 1) {
				// obtain the URI by which to access the content
				contentUri = contentInfo.uri;

				// The URI is kept in contentUri so the open-failure message in onAsyncCmdComplete
				// can name it.
				Log.d("PlayMediaNexPlayerActivity", "Opening content: " + contentUri);

				// ensure the DRM callback is registered to handle errors from the DRM agent
				playbackService.registerDrmCallback(drmCallbackListener);

				// check to see if we can play the content using the rights currently on the device
				// (if this is a clear-text asset, then rights will always be sufficient)
				if (playbackService.isContentPlayable(contentInfo)) {
					// Both branches differ only in the log text; clear-text and licensed content
					// are opened the same way.
					if (playbackService.isCleartext(contentInfo)) {
						Log.d("PlayMediaNexPlayerActivity",	"Content is clear-text, initiating initialization: " + getElapsedMillis());
					} else {
						Log.d("PlayMediaNexPlayerActivity",	"Rights available, initiating initialization: " + getElapsedMillis());
					}
					
					Log.d("PlayMediaNexPlayerActivity", "NexPlayerGuard acquired in state: "
							+ NexUtils.toStateStr(nexPlayerGuard.getState()) + " (" + getElapsedMillis() + ")");

					// initialize NexPlayer render objects
					setupSurface();

					// open the content on the assigned player, and check the result on
					// the completion handler for the command
					if (playbackService.openContent(contentInfo, nexPlayerGuard, this)) { // step 1
						// openContent only starts the open. onAsyncCmdComplete posts
						// startPlaybackRunnable when command 1 or 2 completes with result 0, and
						// meanwhile the surface is painted black and dialog 3 is shown.
						showDialog(3); // connecting
						showStatus("Connecting...");
						clearSurface();
						playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.pause_selector)); // play-pause

					} else {
						showStatus("[Error] Can't open content");
					}

					Log.d("PlayMediaNexPlayerActivity", "initializePlay complete");
				}
				// if we don't have rights, act on the rights type of the content
				else {
					// Playback is not possible with the rights now on the device, so the type of
					// rights decides the next step.
					DRMRights.DRMRightsType drmRightsType = contentInfo.drmContent.getDRMRights().getDRMRightsType();

					switch (drmRightsType) {
					// VALID runs the whole initialization again, which repeats the playability
					// check with the current rights.
					case VALID:
						// re-initialize so that flow goes to the other path
						initializePlayback();
						break;

					// A license request goes out; if the service reports success,
					// onLicenseAcquired calls this method again.
					case NO_RIGHTS:
					case EXPIRED:
					case RIGHTS_IN_FUTURE:
						// if there were no usable rights found, request a license
						refreshDrmContent();
						break;

					case UNTRUSTED_TIME:
						showDialog(7); // untrusted time
						break;

					default:
						// Thrown into the catch block below, so an unknown rights type closes the
						// activity.
						throw new RuntimeException("Unhandled DRM rights type: " + drmRightsType);
					}
				}
			} else {
				// The player already holds content, so only the surface, output position, seek bar
				// and view registration are restored.
				attachPlayerOutput();

				if (!paused) {
					resumePlayer();
				}
			}
		} catch (Exception e) {
			Log.e("PlayMediaNexPlayerActivity", getString(R.string.cp_init_failed) + ": " + e.getMessage(), e);

			Toast.makeText(this, getString(R.string.player_error_failed_initialize), Toast.LENGTH_SHORT).show();
			markClosing();
			finish();
		}
	}

	/**
	 * Time since the last onResume, for timing logs; for example, resumeTimestamp 1000 and a clock
	 * of 1350 give 350.
	 */
	final long getElapsedMillis() {
		return System.currentTimeMillis() - resumeTimestamp;
	}

	/**
	 * Starts DRM consumption for protected content, then resumes the player in state 4 or starts
	 * it in state 2 from KEY_START_FROM. It returns true whenever a player exists and nothing
	 * throws, even when the state matches neither case; an exception is logged and gives false.
	 */
	final boolean resumePlayer() {
		boolean aRet = false;

		try {
			if (nexPlayerGuard != null) {
				if (!playbackService.isCleartext(contentInfo)) {
					contentInfo.drmContent.startConsumption();
				}

				if (nexPlayerGuard.getState() == 4) {
					nexPlayerGuard.resume();
					playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.pause_selector)); // play-pause
				} else if (nexPlayerGuard.getState() == 2) {
					showDialog(3); // connecting

					// A null intent or a missing extra both start playback at offset 0.
					int startFrom = (intent == null ? 0 : intent.getIntExtra("KEY_START_FROM", 0));
					nexPlayerGuard.start(startFrom);

					playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.pause_selector)); // play-pause
				}

				aRet = true;
			}
		} catch (Exception ex) {
			Log.w("PlayMediaNexPlayerActivity", "Error when resume/start the video - " + ex.getMessage(), ex);
		}

		return aRet;
	}

	/**
	 * Stops the player only in state 3, but stops DRM consumption for protected content in every
	 * state, so consumption ends even when nothing was playing. It returns false only without a
	 * player or after a logged exception.
	 */
	private boolean stopPlayer() {
		boolean aRet = false;

		try {
			if (nexPlayerGuard != null) {
				if (nexPlayerGuard.getState() == 3) {
					nexPlayerGuard.stop();
					playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.play_selector)); // play-pause
				}

				if (!playbackService.isCleartext(contentInfo)) {
					contentInfo.drmContent.stopConsumption();
				}

				aRet = true;
			}
		} catch (Exception ex) {
			Log.w("PlayMediaNexPlayerActivity", "Error when stop the video - " + ex.getMessage(), ex);
		}

		return aRet;
	}

	/**
	 * Same pattern as stopPlayer with pause instead of stop; onPause and the DRM error listener
	 * call it, and the listener then checks the license again.
	 */
	final boolean pausePlayer() {
		boolean aRet = false;

		try {
			if (nexPlayerGuard != null) {
				if (nexPlayerGuard.getState() == 3) {
					nexPlayerGuard.pause();
					playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.play_selector)); // play-pause
				}

				if (!playbackService.isCleartext(contentInfo)) {
					contentInfo.drmContent.stopConsumption();
				}

				aRet = true;
			}
		} catch (Exception ex) {
			Log.w("PlayMediaNexPlayerActivity", "Error when pause the video - " + ex.getMessage(), ex);
		}

		return aRet;
	}

	/**
	 * Reconnects an already opened player to this activity's new surface. Render mode 16 only
	 * needs a Paint for bitmap drawing; other modes get the current output rectangle, and mode 32
	 * also resumes the GL view. The seek bar is rebuilt in seconds: a duration of 125000 and
	 * currentTime 30500 give a maximum of 125 and a progress of 30.
	 */
	private void attachPlayerOutput() {
		if (nexPlayerGuard != null) {
			setupSurface();

			int renderMode = nexPlayerGuard.GetRenderMode();

			if (renderMode == 16) {
				framePaint = new Paint();
			} else {
				nexPlayerGuard.setOutputPos(screenLeft, screenTop, screenWidth, screenHeight);

				if (renderMode == 32 && surfaceView != null) {
					((GLRenderer) surfaceView).onResume();
				}
			}

			contentInformation = nexPlayerGuard.getContentInfo();
			duration = contentInformation.mMediaDuration;
			seekBar.setMax(duration / 1000);
			seekBar.setProgress(currentTime / 1000);
			seekBar.setSecondaryProgress(currentTime / 1000);

			// register the NexPlayer with the output device
			playbackService.attachPlayerView(nexPlayerGuard, surfaceHolder, this);
		}
	}

	/**
	 * Reuses the service-created surface view across calls and wires the click and long-click
	 * listeners to it. It empties the container before adding the view, because adding a view that
	 * still has a parent throws; afterwards the container holds just this view. isGLRenderer is
	 * set here for onVideoRenderRender.
	 */
	private void setupSurface() {
		if (surfaceView == null) {
			surfaceView = playbackService.createSurfaceView(this, this, this); // step 1
		}

		if (surfaceView != null) {
			ViewGroup surfaceContainer = (ViewGroup) findViewById(R.id.surface_container);

			surfaceView.setClickable(true);
			surfaceView.setLongClickable(true);
			surfaceView.setOnClickListener(surfaceClickListener);
			surfaceView.setOnLongClickListener(surfaceLongClickListener);

			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.setSizeFromLayout();

			if (surfaceContainer.getChildCount() != 0) {
				surfaceContainer.removeAllViews();
			}

			surfaceContainer.addView(surfaceView);

			isGLRenderer = surfaceView instanceof GLRenderer;
		}
	}

	/**
	 * Paints the whole surface opaque black; the finally block posts the canvas even if drawing
	 * throws, so the surface is not left locked.
	 */
	private void clearSurface() {
		Paint aPaint = new Paint();
		if (surfaceHolder != null) {
			Canvas c = surfaceHolder.lockCanvas();
			if (c != null) {
				try {
					Rect r = new Rect(0, 0, c.getWidth(), c.getHeight());

					aPaint.setColor(0xFF000000);
					c.drawRect(r, aPaint);
				} finally {
					if (c != null)
						surfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}
	}

	/**
	 * Needs nexPlayerGuard to be set; with no player it throws a NullPointerException.
	 */
	final void updateContentInfo() {
		contentInformation = nexPlayerGuard.getContentInfo();
	}

	/**
	 * The create*Dialog methods build what onCreateDialog returns for the ids used with showDialog
	 * and removeDialog. None is cancelable, so the back key does not dismiss them.
	 */
	private Dialog createUntrustedTimeDialog() {
		UntrustedTimeDialogListener buttonListener = new UntrustedTimeDialogListener(this);

		return Tools.createAlertDialog(this, getText(R.string.dialog_title), getText(R.string.dialog_text_untrusted_time), // prompt text
				false, // cancelable
				"Ok", // button caption
				buttonListener, // button listener
				null, null);
	}

	private Dialog createRequestingLicenseDialog() {
		// configure nothing for this dialog
		return Tools.createProgressDialog(this, getText(R.string.dialog_title),
				getText(R.string.dialog_text_requesting_license), // prompt text
				false, // cancelable
				null, null, null, null);
	}

	private Dialog createConnectingDialog() {
		// configure nothing for this dialog
		return Tools.createProgressDialog(this, getText(R.string.dialog_title), "Connecting...", // prompt text
				false, // cancelable
				null, null, null, null);
	}

	private Dialog createLicenseErrorDialog() {
		LicenseErrorDialogListener buttonListener = new LicenseErrorDialogListener(this);

		return Tools.createAlertDialog(this, getText(R.string.dialog_title),
				getText(R.string.dialog_text_error_retrieving_license), false, // cancelable
				getText(R.string.dialog_button_ok), // button caption
				buttonListener, // button listener
				null, null);
	}

	private Dialog createLicenseTimeoutDialog() {
		LicenseTimeoutDialogListener buttonListener = new LicenseTimeoutDialogListener(this);

		return Tools.createAlertDialog(this, getText(R.string.dialog_title),
				getText(R.string.dialog_text_timeout_retrieving_license), false, // cancelable
				getText(R.string.dialog_button_ok), // button caption
				buttonListener, // button listener
				null, null);
	}

	/**
	 * onDestroy does the full shutdown only if this ran first; onBackPressed and the failure paths
	 * in prepareDrmContent and initializePlayback call it before finishing.
	 */
	public void markClosing() {
		closing = true;
	}

	/**
	 * Scales the video by the smaller of the two surface-to-video ratios and centres it, which
	 * letterboxes or pillarboxes it. Example: surface 1280x720 and video 640x480 give ratios 2.0
	 * and 1.5; with 1.5 the rectangle is 960x720 with left 160 and top 0. The size of frameBitmap,
	 * when present, replaces the video size passed in.
	 */
	protected void computeVideoLayout(int surfaceWidth, int surfaceHeight, int videoWidth, int videoHeight) {
		this.surfaceWidth = surfaceWidth;
		this.surfaceHeight = surfaceHeight;

		if (frameBitmap != null) {
			videoWidth = frameBitmap.getWidth();
			videoHeight = frameBitmap.getHeight();
		}

		// The float casts keep the fractional ratio; integer division would round 1.5 down to 1.
		float aspectX = (float) this.surfaceWidth / (float) videoWidth;
		float aspectY = (float) this.surfaceHeight / (float) videoHeight;
		float aspectRatio = Math.min(aspectX, aspectY);

		screenWidth = (int) ((float) videoWidth * aspectRatio);
		screenHeight = (int) ((float) videoHeight * aspectRatio);
		screenTop = (this.surfaceHeight - screenHeight) / 2;
		screenLeft = (this.surfaceWidth - screenWidth) / 2;
	}

	/**
	 * Dialog 2 stays up until a later license callback removes it.
	 */
	@Override
	public void onLicenseRequest(DRMContentInfo contentInfo) {
		showDialog(2); // requesting license
	}

	/**
	 * Closes the request dialog and finishes with a toast naming the content id; closing is not
	 * set here, so onDestroy leaves the player with the service.
	 */
	@Override
	public void onLicenseFailure(String contentId, Exception ex) {
		removeDialog(2); // requesting license

		Toast toast = Toast.makeText(this, getText(R.string.player_error_no_license) + " - " + contentId,	Toast.LENGTH_LONG);
		toast.show();
		finish();
	}

	/**
	 * When formatContentInfo returns null the panel keeps its previous text.
	 */
	public void showContentInfo() {
		NexUtils.logNexContentInformation(contentInformation);
		String infoStr = formatContentInfo(contentInformation);

		if (infoStr != null) {
			videoInfoText.setText(infoStr);
		}
	}

	/**
	 * Playback initialization runs before the request dialog is removed, so dialog 3 shown inside
	 * it follows the license dialog without a gap.
	 */
	@Override
	public void onLicenseAcquired(DRMContentInfo contentInfo) {
		initializePlayback();
		removeDialog(2); // requesting license
	}

	/**
	 * Repaints the last decoded frame, scaled into the video rectangle over black; surfaceChanged
	 * uses it in render mode 16 so the frame follows the new layout.
	 */
	protected void drawFrameBitmap() {
		if (frameBitmap != null) {
			Canvas c = surfaceHolder.lockCanvas();
			if (c != null) {
				Rect srcRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
				c.drawColor(0xFF000000);
				Rect dstRect = new Rect(screenLeft, screenTop, screenLeft + screenWidth, screenTop + screenHeight);
				c.drawBitmap(frameBitmap, srcRect, dstRect, framePaint);
				surfaceHolder.unlockCanvasAndPost(c);
			}
		}
	}

	/**
	 * Like onLicenseFailure, except the toast has no content id.
	 */
	@Override
	public void onLicenseDenied(DRMContentInfo contentInfo) {
		removeDialog(2); // requesting license

		Toast toast = Toast.makeText(this, getText(R.string.player_error_no_license), Toast.LENGTH_LONG);
		toast.show();
		finish();
	}

	/**
	 * Completion handler for player commands, where result 0 means success. Opening (commands 1
	 * and 2) and starting (5 and 6) post their next step to the main thread or pass the failure
	 * code to onError. Command 8 clears the surface, command 11 posts completionRunnable, and
	 * other commands are ignored.
	 */
	@Override
	public void onAsyncCmdComplete(NexPlayer nexPlayer, int cmd, int result, int param1, int param2) {
		// handle command complete events
		nexPlayerGuard.ensureSameNexPlayer(nexPlayer);

		Log.d("PlayMediaNexPlayerActivity", "Command completed: " + NexUtils.toCommandStr(cmd) + " (" + result + "/"	+ nexPlayerGuard + "/" + NexUtils.toStateStr(nexPlayerGuard.getState()) + ")");

		switch (cmd) {
		case 1:
		case 2:
			// content opened
			if (result == 0) {
				mainHandler.post(startPlaybackRunnable);
			} else {
				showStatus("Could not open content: " + contentUri);
				// fromIntegerValue may give no matching code; onError accepts null and logs it as
				// unknown.
				onError(nexPlayer, NexPlayer.NexErrorCode.fromIntegerValue(result));
			}
			break;

		case 5:
		case 6:
			// playback started
			if (result == 0) {
					mainHandler.post(resumeRunnable);

			} else {
				Log.d("PlayMediaNexPlayerActivity", "Start Failed : " + result);
				onError(nexPlayer, NexPlayer.NexErrorCode.fromIntegerValue(result));
			}
			break;

		case 8:
			// Si detenemos el reproductor, tambien limpiamos el surface
			clearSurface();
			showStatus("Stop");
			break;

		case 11:
			mainHandler.post(completionRunnable);
			break;
		}
	}

	/**
	 * Applies the service's stored mute setting to each newly created audio renderer, so muting
	 * carries over when audio is rebuilt.
	 */
	@Override
	public void onAudioRenderCreate(NexPlayer nexPlayer, int sampleRate, int channelCount) {
		Log.d("PlayMediaNexPlayerActivity", "onAudioRenderCreate called");

		if (playbackService != null) {
			playbackService.setMuted(playbackService.isVolumeMuted());
		}
	}

	@Override
	public void onAudioRenderDelete(NexPlayer nexplayer) {
	} // onAudioRenderDelete

	/**
	 * markClosing must run before super.onBackPressed finishes the activity, so that onDestroy
	 * shuts down the player and drops the content.
	 */
	@Override
	public void onBackPressed() {
		markClosing();
		super.onBackPressed();
	}

	@Override
	public void onBuffering(NexPlayer nexPlayer, int percent) {
		nexPlayerGuard.ensureSameNexPlayer(nexPlayer);

		Log.d("PlayMediaNexPlayerActivity", "Buffering " + percent + " %");
		showStatus("Buffering " + percent + " %");
	}

	/**
	 * Cancels any pending hideControlsRunnable and dispatches View.VISIBLE, and buffering = true
	 * stops onTime from scheduling it again until buffering ends.
	 */
	@Override
	public void onBufferingBegin(NexPlayer nexPlayer) {
		nexPlayerGuard.ensureSameNexPlayer(nexPlayer);

		Log.d("PlayMediaNexPlayerActivity", "Buffering begin");
		showStatus("Buffering 0 %");

		buffering = true;
		lastActivityTime = currentTime;
		mainHandler.removeCallbacks(hideControlsRunnable);
		dispatchOnMainThread(View.VISIBLE);
	}

	/**
	 * Resets the inactivity base and schedules hideControlsRunnable 5000 ms after buffering ends.
	 */
	@Override
	public void onBufferingEnd(NexPlayer nexPlayer) {
		nexPlayerGuard.ensureSameNexPlayer(nexPlayer);

		Log.d("PlayMediaNexPlayerActivity", "Buffering end");
		showStatus("Buffering 100 %");
		buffering = false;
		lastActivityTime = currentTime;
		mainHandler.removeCallbacks(hideControlsRunnable);
		mainHandler.postDelayed(hideControlsRunnable, 5 * 1000);
	}

	/**
	 * Order matters here: debuggable must be known before initViews, and the saved key, position,
	 * frame bitmap and paused flag must be restored before onResume calls prepareDrmContent.
	 * bindService completes later, so playbackService may still be null at the first onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

		if (savedInstanceState != null) {
			contentKey = savedInstanceState.getString("KEY_DRM_CONTENT_INFO");
			currentTime = savedInstanceState.getInt("KEY_START_FROM", 0);
			frameBitmap = (Bitmap) savedInstanceState.getParcelable("KEY_FRAME_BITMAP");
			paused = savedInstanceState.getBoolean("KEY_IS_PAUSED");
		}

		drmResolved = false;

		setContentView(R.layout.nexplayer);

		bindService(new Intent(this, DRMContentPlaybackService.class), serviceConnection, Context.BIND_AUTO_CREATE);

		initViews();

		intent = getIntent();
	}

	/**
	 * Ids not listed get null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {

		case 2: // requesting license
			dialog = createRequestingLicenseDialog();
			break;

		case 7: // untrusted time
			dialog = createUntrustedTimeDialog();
			break;

		case 4: // license error
			dialog = createLicenseErrorDialog();
			break;

		case 6: // license timeout
			dialog = createLicenseTimeoutDialog();
			break;

		case 3: // connecting
			dialog = createConnectingDialog();
			break;

		}
		return dialog;
	}

	@Override
	public void onDataInactivityTimeOut(NexPlayer nexPlayer) {
		nexPlayerGuard.ensureSameNexPlayer(nexPlayer);

		// stop the player
		stopPlayer();
	}

	/**
	 * Stops the player, removes all views from the window, calls attachInternalListener on the
	 * service, and does the full shutdown only when closing is set. Every step sits in one try
	 * block, so an exception skips the rest but is only logged, and super.onDestroy always runs.
	 */
	@Override
	public void onDestroy() {
		try {
			if (nexPlayerGuard != null) {
				stopPlayer();
			}

			ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();

			if (viewGroup != null) {
				viewGroup.removeAllViews();
			}

			if (playbackService != null) {
				playbackService.attachInternalListener(nexPlayerGuard);

				// if the activity is being closed, shut down the player and drop the content object
				if (closing) {
					playbackService.unregisterDrmCallback(drmCallbackListener);
					playbackService.shutdownPlayer(nexPlayerGuard, contentInfo);
					playbackService.takeContentInfo(contentKey, true);
				}

				playbackService.stopForeground(true);
			}

			unbindService(serviceConnection);
		} catch (Exception ex) {
			Log.w("PlayMediaNexPlayerActivity", ex.getMessage(), ex);
		}
		super.onDestroy();
	}

	/**
	 * The player is stopped here on the callback's thread; only the UI follow-up is posted.
	 */
	@Override
	public void onEndOfContent(NexPlayer nexPlayer) {
		Log.d("PlayMediaNexPlayerActivity", "endOfContent signaled");

		stopPlayer();
		mainHandler.post(new EndOfContentRunnable(this));
	}

	/**
	 * Each error, null included, is logged, then an ErrorRunnable is posted. The player is stopped
	 * only while the activity is active, since onPause has already paused it otherwise.
	 */
	@Override
	public void onError(NexPlayer nexPlayer, NexPlayer.NexErrorCode nexErrorCode) {
		if (nexErrorCode == null) {
			Log.d("PlayMediaNexPlayerActivity", "onError: Unknown");
		} else {
			Log.d("PlayMediaNexPlayerActivity", "onError: " + "0x" + Integer.toHexString(nexErrorCode.getIntegerCode()) + " ("
					+ nexErrorCode.getCategory() + "/" + nexErrorCode.name() + ")");
		}

		// handle authentication related error messages specially
		if (nexErrorCode != null) {
			switch (nexErrorCode.getCategory()) {
			case AUTH:
				Log.w("PlayMediaNexPlayerActivity", "Received authentication/DRM related error code: " + nexErrorCode);
				break;
			}
		}

		mainHandler.post(new ErrorRunnable(this));

		if (active) {
			stopPlayer();
		}
	}

	/**
	 * Ignored while inactive or before a player exists; otherwise the surface size is stored and
	 * GL is initialised at that size.
	 */
	@Override
	public void onGLChangeSurfaceSize(int w, int h) {
		if (!active) {
			Log.i("PlayMediaNexPlayerActivity", "Received onGLChangeSurfaceSize & we are not active, will bail");
		}
		// ensure we have a player instance as well before executing the method
		else if (nexPlayerGuard == null) {
			Log.i("PlayMediaNexPlayerActivity", "Received onGLChangeSurfaceSize & we have no player yet, will bail");
		}
		// it is valid, set the surface size and initialize GL
		else {
			Log.d("PlayMediaNexPlayerActivity", "onGLChangeSurfaceSize: " + getElapsedMillis() + " Surface dimensions: " + w	+ "/" + h);

			surfaceWidth = w;
			surfaceHeight = h;
			nexPlayerGuard.getNexPlayerInstance().GLInit(w, h);

			Log.d("PlayMediaNexPlayerActivity", "onGLChangeSurfaceSize completed: " + getElapsedMillis());
		}
	}

	/**
	 * The new intent is read by prepareDrmContent on the next onResume, which runs again because
	 * onPause cleared drmResolved.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		this.intent = intent;
	}

	/**
	 * Clearing active makes the surface callbacks ignore calls, and clearing drmResolved makes the
	 * next onResume resolve the content again. In render mode 32 the GL view is paused along with
	 * the player.
	 */
	@Override
	protected void onPause() {
			active = false;
			drmResolved = false;

			if (nexPlayerGuard != null) {
				if (nexPlayerGuard.GetRenderMode() == 32) {
					if (surfaceView != null) {
						((GLRenderer) surfaceView).onPause();
					}
				}

				pausePlayer();

			}

		super.onPause();
	}

	/**
	 * A new resumeTimestamp makes the elapsed times in the logs count from this resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();

			active = true;
			resumeTimestamp = System.currentTimeMillis();

			Log.d("PlayMediaNexPlayerActivity", "Resuming activity: " + getElapsedMillis());

			// resolve the DRM content object
			if (prepareDrmContent()) {

			}
	}

	/**
	 * Saves the values that onCreate restores under the same keys; the frame bitmap is saved only
	 * when one exists.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (outState != null) {
			outState.putSerializable("KEY_DRM_CONTENT_INFO", contentKey);
			outState.putInt("KEY_START_FROM", currentTime);
			outState.putBoolean("KEY_IS_PAUSED", paused);

			if (frameBitmap != null) {
				outState.putParcelable("KEY_FRAME_BITMAP", frameBitmap);
			}
		}
	}

	@Override
	public void onStateChanged(NexPlayer nexPlayer, int oldState, int newState) {
		Log.d("PlayMediaNexPlayerActivity", "onStateChanged called (" + oldState + "->" + newState + ")");
	}

	/**
	 * Status reports are posted to the main thread only in debuggable builds.
	 */
	@Override
	public void onStatusReport(NexPlayer nexPlayer, int type, int param) {
		if (debuggable) {
			mainHandler.post(new StatusReportRunnable(this, type, param));
		}
	}

	@Override
	public void onTextRenderInit(NexPlayer nexPlayer, int classCount) {
		nexPlayerGuard.ensureSameNexPlayer(nexPlayer);

		for (int i = 0; i < classCount; i++) {
			Log.d("PlayMediaNexPlayerActivity", "ClassName[" + i + "] = " + nexPlayerGuard.getSMIClassInfo(i));
		}
	}

	/**
	 * Runs for each position report; timestamp is in milliseconds. It schedules the hiding of the
	 * controls, updates the seek bar in seconds, logs any jump of more than one second, and stores
	 * the new position and buffer status.
	 */
	@Override
	public void onTime(NexPlayer nexPlayer, int timestamp) {
		Log.v("PlayMediaNexPlayerActivity", "onTime called (" + timestamp + " sec)");

		View controlPanelLayout = (View) findViewById(R.id.ControlPanel);
		// currentTime still holds the previous report here. For example, lastActivityTime 20000
		// and currentTime 27000 give 7000, so hideControlsRunnable is posted 200 ms later, and
		// only while the panel is shown and neither buffering nor seeking is in progress.
		if (controlPanelLayout.isShown() && !buffering && !userSeeking && (currentTime - lastActivityTime) >= (7 * 1000)) {
			mainHandler.removeCallbacks(hideControlsRunnable);
			mainHandler.postDelayed(hideControlsRunnable, 200);
		}

		// The primary progress is left alone while the user drags the seek bar, so it does not
		// jump back under the finger.
		if (!userSeeking && seekBar.isEnabled()) {
			seekBar.setProgress(timestamp / 1000);
		}

		seekBar.setSecondaryProgress(timestamp / 1000);

		nexPlayerGuard.ensureSameNexPlayer(nexPlayer);

		int bufferStatus = nexPlayerGuard.getBufferStatus();

		// Compares whole seconds with a tolerance of one: currentTime 10000 and timestamp 12500
		// give 10 + 1 < 12, so the jump is logged, while 10000 and 11900 give 11 < 11, which is
		// false, so it is not.
		if ((currentTime / 1000 + 1) < timestamp / 1000 || currentTime / 1000 - 1 > timestamp / 1000) {
			Log.w("PlayMediaNexPlayerActivity", "***********************");
			Log.w("PlayMediaNexPlayerActivity", "*!! Detected skip in time beyond my tolerance of 1");
			Log.w("PlayMediaNexPlayerActivity", "*!! Previous timestamp: " + (currentTime / 1000) + " second(s)");
			Log.w("PlayMediaNexPlayerActivity", "*!! New timestamp: " + (timestamp / 1000) + " second(s)");
			Log.w("PlayMediaNexPlayerActivity", "*!! Delta: " + ((currentTime / 1000) - (timestamp / 1000)) + " second(s)");
			Log.w("PlayMediaNexPlayerActivity", "***********************");
		}

		currentTime = timestamp;
		this.bufferStatus = bufferStatus;

		if (!userSeeking) {
			StringBuilder statusText = new StringBuilder();

			statusText.append(Tools.formatDuration(timestamp)).append('/').append(Tools.formatDuration(duration));
			showStatus(statusText.toString());
		}
	}

	/**
	 * Prepares output for a new video renderer, unless the activity is inactive. It reads the
	 * surface size from the canvas if it is still unknown, computes the layout only once, and then
	 * sets up the output for the render mode: a bitmap of the video size in mode 16, the output
	 * rectangle in mode 32, and the display plus the rectangle otherwise.
	 */
	@Override
	public void onVideoRenderCreate(NexPlayer nexPlayer, int width, int height, Object colorInfo) {
		if (!active) {
			Log.d("PlayMediaNexPlayerActivity", "Received videoRenderCreate while we are not active, will ignore");
		} else {
			Log.d("PlayMediaNexPlayerActivity", "Initiating video rendering (width/height): " + width + "/" + height + " ("	+ getElapsedMillis() + "ms");

			// Try to get the surface view width and height
			if (surfaceWidth == 0) {
				// If the surface width is not set, fetch the dimensions from the Canvas directly
				Canvas c = surfaceHolder.lockCanvas();
				if (c != null) {
					try {
						surfaceWidth = c.getWidth();
						surfaceHeight = c.getHeight();
					} finally {
						surfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}

			// Cleared before computeVideoLayout so that the size reported by this callback is
			// used, not the size of an old bitmap.
			frameBitmap = null;

			// Set Screen Layout
			if (screenHeight == 0 || screenWidth == 0) {
				computeVideoLayout(surfaceWidth, surfaceHeight, width, height);
			}

			Log.d("PlayMediaNexPlayerActivity", "Screen dimensions (left/top/width/height): " + screenLeft + "/" + screenTop
					+ "/" + screenWidth + "/" + screenHeight);

			int renderMode = nexPlayerGuard.GetRenderMode();

			Log.d("PlayMediaNexPlayerActivity", "Render Mode: " + renderMode);

			if (renderMode == 16) {
				// The bitmap follows the screen format: RGBA_8888 screens get ARGB_8888 and all
				// others get RGB_565.
				Bitmap.Config pixelFormat = (playbackService.getScreenPixelFormat() == PixelFormat.RGBA_8888) ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565;
				frameBitmap = Bitmap.createBitmap(width, height, pixelFormat);
				// An existing Paint, such as one made in attachPlayerOutput, is kept.
				framePaint = framePaint == null ? new Paint() : framePaint;
				nexPlayerGuard.SetBitmap(frameBitmap);
			} else if (renderMode == 32) {
				nexPlayerGuard.setOutputPos(screenLeft, screenTop, screenWidth, screenHeight);
			} else {
				nexPlayerGuard.setDisplay(surfaceHolder, 0);
				nexPlayerGuard.setOutputPos(screenLeft, screenTop, screenWidth, screenHeight);
			}
		}
	}

	@Override
	public void onVideoRenderDelete(NexPlayer nexPlayer) {
		Log.d("PlayMediaNexPlayerActivity", "onVideoRenderDelete called: " + NexUtils.toStateStr(nexPlayerGuard.getState()));
	}

	/**
	 * With neither a GL view nor a bitmap, nothing is drawn here and the player draws straight to
	 * the display it was given.
	 */
	@Override
	public void onVideoRenderRender(NexPlayer nexPlayer) {
		// don't draw a thing if we have not initialized correctly
		if (isGLRenderer) {
			((GLRenderer) surfaceView).requestRender();
		} else if (frameBitmap != null) {
			Canvas c = surfaceHolder.lockCanvas();

			if (c != null) {
				Rect srcRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
				c.drawColor(0xFF000000);

				Rect dstRect = new Rect(screenLeft, screenTop, screenLeft + screenWidth, screenTop + screenHeight);
				c.drawBitmap(frameBitmap, srcRect, dstRect, framePaint);

				surfaceHolder.unlockCanvasAndPost(c);
			}
		}
	}

	/**
	 * Recomputes the layout for the new surface size and applies it for the render mode; it is
	 * ignored while inactive or without a player.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (!active) {
			Log.i("PlayMediaNexPlayerActivity", "Received surfaceChanged & we are not active, will bail");
		}
		// ensure we have a player instance as well before executing the method
		else if (nexPlayerGuard == null) {
			Log.i("PlayMediaNexPlayerActivity", "Received surfaceCreated & we have no player yet, will bail");
		}
		// it is valid, set the surface layout
		else {
			int newWidth = width;
			int newHeight = height;

			Log.d("PlayMediaNexPlayerActivity", "Surface changed: " + getElapsedMillis() + "Surface dimensions: " + newHeight	+ "/" + newWidth);
			Log.d("PlayMediaNexPlayerActivity", "NexPlayer State: " + NexUtils.toStateStr(nexPlayerGuard.getState()));

			int renderMode = nexPlayerGuard.GetRenderMode();
			if (renderMode == 32 && width < height) {
				surfaceWidth = height;
				surfaceHeight = width;
			} else {
				surfaceWidth = width;
				surfaceHeight = height;
			}

			// Without content information, a 1x1 video size is used, giving a centred square: a
			// 1280x720 surface gives 720x720 at left 280.
			NexContentInformation nexContentInformation = nexPlayerGuard.getContentInfo();

			// lay out using the video size, if it is already known
			if (nexContentInformation != null) {
				computeVideoLayout(newWidth, newHeight, nexContentInformation.mVideoWidth, nexContentInformation.mVideoHeight);
			} else {
				computeVideoLayout(newWidth, newHeight, 1, 1);
			}

			Log.d("PlayMediaNexPlayerActivity", "Screen dimensions (left/top/width/height): " + screenLeft + "/" + screenTop
					+ "/" + screenWidth + "/" + screenHeight);

			if (renderMode == 32) {
				nexPlayerGuard.setOutputPos(screenLeft, screenTop, screenWidth, screenHeight);
			} else if (renderMode == 16) {
				// In bitmap mode the player has no output rectangle, so the last frame is redrawn
				// with the new layout.
				drawFrameBitmap();
			} else {
				nexPlayerGuard.setDisplay(surfaceHolder, 0);
				nexPlayerGuard.setOutputPos(screenLeft, screenTop, screenWidth, screenHeight);
			}

			Log.d("PlayMediaNexPlayerActivity", "surfaceChanged completed: " + getElapsedMillis());
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		Log.d("PlayMediaNexPlayerActivity", "surfaceCreated called: " + getElapsedMillis());

		// if we are not visible, bail
		if (!active) {
			Log.i("PlayMediaNexPlayerActivity", "Received surfaceCreated & we are not active, will bail");
		}
		// ensure we have a player instance as well before executing the method
		else if (nexPlayerGuard == null) {
			Log.i("PlayMediaNexPlayerActivity", "Received surfaceCreated & we have no player yet, will bail");
		}
		// it is valid, attach the display
		else {
			int renderMode = nexPlayerGuard.GetRenderMode();
			Log.d("PlayMediaNexPlayerActivity", "Render Mode: " + renderMode);

			// Modes 16 and 32 draw through the bitmap or the GL view, so only the other modes
			// attach the surface holder here.
			if (renderMode != 16 && renderMode != 32) {
				nexPlayerGuard.setDisplay(surfaceHolder, 0);
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("PlayMediaNexPlayerActivity", "surfaceDestroyed called");
	}
}
