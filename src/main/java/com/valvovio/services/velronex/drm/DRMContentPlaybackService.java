/*
 * An Android service that owns the DRM agent and a single current NexPlayer wrapped in a
 * NexPlayerGuard, and lets bound clients fetch DRM content, obtain licenses and play it. onCreate
 * installs key material, builds the agent and derives color depth and surface pixel format from
 * the display. After that, getPlayer lazily creates the player, createSurfaceView and
 * attachPlayerView connect it to a UI, openContent configures it and opens a URI, and
 * shutdownPlayer tears everything down. Content metadata is shared through a map keyed by id, and
 * license outcomes reach callers as runnables posted to the main looper.
 */
package com.valvovio.services.velronex.drm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velronex.drmagent.v2.AcquireLicenseRequest;
import com.velronex.drmagent.v2.DRMAgent;
import com.velronex.drmagent.v2.DRMAgentException;
import com.velronex.drmagent.v2.DRMCallbackListener;
import com.velronex.drmagent.v2.DRMContent;
import com.velronex.drmagent.v2.DRMContentFormat;
import com.velronex.drmagent.v2.DRMRights;
import com.velronex.drmagent.v2.DRMLicenseAcquisitionHandler;
import com.velronex.drmagent.v2.DRMLogLevel;
import com.velronex.drmagent.v2.DRMScheme;
import com.velronex.drmagent.v2.LicenseAcquisitionMode;
import com.velronex.drmagent.v2.PKIType;
import com.velronex.drmagent.v2.internal.DRMUtilities;
import com.pelvelia.nexplayerengine.GLRenderer;
import com.pelvelia.nexplayerengine.NexPlayer;
import com.pelvelia.nexplayerengine.NexPlayerGuard;
import com.pelvelia.nexplayerengine.NexUtils;
import com.valvovio.R;
import com.valvovio.model.Content;

import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DRMContentPlaybackService extends Service {

    /**
     * Created fresh for each shutdown; shutdownPlayer waits on it for at most 3000 ms after
     * sending stop.
     */
    CountDownLatch stopLatch;
    private int colorDepth = 4;
    private Handler mainHandler;
    /**
     * Maps a content id to its DRMContentInfo. It is filled by putContentInfo and read or drained
     * by takeContentInfo, and a repeated id overwrites the earlier entry.
     */
    private Map contentInfos;
    /**
     * Set only after a successful openContent and used by onDestroy to stop consumption and
     * release DRM content.
     */
    private DRMContentInfo currentContentInfo;
    /**
     * 1.0 means audible and 0.0 means muted. setMuted changes it, while openContent and
     * shutdownPlayer reset it to 1.0.
     */
    private float volume = 1.0F;
    private NexPlayer.IListener playerListener = new PlayerEventListener(this);
    private PlaybackBinder binder;
    /**
     * Created lazily by getPlayer and set back to null by releasePlayer or by a shutdown that
     * could not close the player.
     */
    NexPlayerGuard player;
    DRMAgent drmAgent;
    LicenseRequestTask licenseTask;
    DrmContentFetchTask fetchTask;
    /**
     * Holds 1 for the layout logged as "888" or 4 for the one logged as "565". It is applied to
     * every surface holder this service configures.
     */
    private int screenPixelFormat;
    
    /**
     * Turns the mode reported by the player into a log label. Any value outside the six listed
     * ones throws, which makes createPlayer fail after a successful init.
     */
    private String rendererName(int renderMode) {
      switch(renderMode) {
        case 1: return "Nex Android";
        case 2: return "Android";
        case 4: return "Nex";
        case 8: return "Android Nex";
        case 16: return "JAVA";
        case 32: return "OPENGL";
        default:
          throw new RuntimeException("Unhandled renderer mode: " + renderMode);
      }
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // A single binder is created on first bind and returned for every later bind.
        if (this.binder == null) {
            this.binder = new PlaybackBinder(this);
        }

        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.contentInfos = new HashMap();
        this.mainHandler = new Handler(Looper.getMainLooper());

        // The agent must exist before any fetch or license call, and color depth must be set
        // before createPlayer passes it to init.
        initDrmAgent();
        configureColorDepth();
        Log.i("DRMContentPlaybackService", "DRMContentPlaybackService is created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs a full teardown of the current player, then releases it. releasePlayer does nothing
        // if the teardown already cleared the field.
        shutdownPlayer(player, this.currentContentInfo);
        releasePlayer();
    }

    private void installPKIResource(PKIType type, int resId) throws Exception {
        // The stream is closed in finally, so it is closed even when installation throws.
        InputStream in = this.getResources().openRawResource(resId);
        try {
            DRMAgent.DRMAgentFactory.installPKI(this.getApplication(), type, in);
        } finally {
            in.close();
        }
    }

    private void initDrmAgent() {
        // A second call keeps the existing agent, so listeners are not registered twice.
        if (this.drmAgent != null) {
            Log.d("DRMContentPlaybackService", "Already initialized, will not do that again");
        } else {
            // Key material is installed only when the factory reports it is not initialized. If
            // any install fails, the rest are skipped and only a warning is logged, and the agent
            // is still created below.
            if (!DRMAgent.DRMAgentFactory.isInitialized()) {
                try {
                    Log.i("DRMContentPlaybackService", "Importing certificates and keys");
                    installPKIResource(PKIType.WMDRMPD_PRIVATE_KEY, R.raw.wm_privatekey);
                    installPKIResource(PKIType.WMDRMPD_TEMPLATE_CERTIFICATE, R.raw.wm_certificate);
                    installPKIResource(PKIType.PLAYREADY_MODEL_PRIVATE_KEY, R.raw.pr_privatekey);
                    installPKIResource(PKIType.PLAYREADY_MODEL_CERTIFICATE, R.raw.pr_certificate);
                    Log.i("DRMContentPlaybackService", "Certificates and keys imported");
                } catch (Exception e) {
                    Log.w("DRMContentPlaybackService", "Could not import certificates and keys: " + e.getMessage(), e);
                }
            }

            Log.d("DRMContentPlaybackService", "Device State: " + (DRMUtilities.isSecure(this.getApplication()) ? "Secure" : "Insecure"));
            SharedPreferences sharedPreferences = this.getSharedPreferences("velronex", 0);
            // The stored int is used as an ordinal into DRMLogLevel.values(). The default 0 picks
            // the first level, and a stored value beyond the last ordinal throws
            // ArrayIndexOutOfBoundsException out of onCreate.
            int logLevel = sharedPreferences.getInt("AGENT_LOG_LEVEL", 0);
            Log.d("DRMContentPlaybackService", "Initializing DRM Agent with log level: " + logLevel + " : (" + DRMLogLevel.values()[logLevel] + ")");
            this.drmAgent = DRMAgent.DRMAgentFactory.getInstance(this.getApplicationContext(), DRMLogLevel.values()[logLevel]);
            this.drmAgent.setHTTPConnectionHelper(new DRMContentPlaybackService$ServiceHTTPConnectionHelperImpl(this));
            this.drmAgent.addDRMCallbackListener(new DRMContentPlaybackService$DefaultDRMCallbackListener(this));
        }

    }

    private void configureColorDepth() {
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        int devicePixelFormat = wm.getDefaultDisplay().getPixelFormat();
        Log.d("DRMContentPlaybackService", String.format("PixelFormat: %d", new Object[]{Integer.valueOf(devicePixelFormat)}));
        // The default is 4 for every format except 1.
        this.colorDepth = 4;
        switch(devicePixelFormat) {
            case 1:
                // There is no break here on purpose, so format 1 also gets screenPixelFormat 1.
                // For example, device format 1 gives colorDepth 1 and screenPixelFormat 1, device
                // format 3 gives colorDepth 4 and screenPixelFormat 1, and device format 4 gives 4
                // and 4.
                this.colorDepth = 1;
                // falls through
            case 2:
            case 3:
            case 5:
                this.screenPixelFormat = 1;
                Log.d("DRMContentPlaybackService", "888 : DevicePixelFormat:" + devicePixelFormat + "  ScreenPixelFormat:" + this.screenPixelFormat);
                break;
            default:
                this.screenPixelFormat = 4;
                Log.d("DRMContentPlaybackService", "565 : DevicePixelFormat:" + devicePixelFormat + "  ScreenPixelFormat:" + this.screenPixelFormat);
                break;
        }

        // For this one device model string, the pixel format is forced to the "565" value whatever
        // the display reported.
        if(Build.MODEL.equals("Milestone")) {
            Log.d("DRMContentPlaybackService", "Detected Motorola Droid/Milestone, forcing pixel fromat RGB_565");
            this.screenPixelFormat = 4;
        }
    }

    private NexPlayerGuard createPlayer() {
        // Returns the existing guard rather than building a second player, because only one player
        // is tracked in the player field.
        if(this.player != null) {
            Log.w("DRMContentPlaybackService", "Received call for NexPlayer but guard has not been released, check your code for logic flaws?");
            return this.player;
        } else {
            long timemillis = System.currentTimeMillis();
            NexPlayer nexPlayer = new NexPlayer();
            SharedPreferences sharedPreferences = this.getSharedPreferences("velronex", 0);
            int logLevel = sharedPreferences.getInt("PELVELIA_LOG_LEVEL", 0);
            int selectedRenderer = sharedPreferences.getInt("PELVELIA_RENDERER", 0);
            String renderer = "Nex Android";
            // The stored selection maps as follows: 0 or 1 gives "Nex Android", 2 gives "JAVA", 3
            // gives "OPENGL", and any other value throws before init is attempted.
            switch(selectedRenderer) {
                case 0:
                case 1:
                    break;
                case 2:
                    renderer = "JAVA";
                    break;
                case 3:
                    renderer = "OPENGL";
                    break;
                default:
                    throw new RuntimeException("Unhandled renderer selection: " + selectedRenderer);
            }
            Log.i("DRMContentPlaybackService", "Initializing NexPlayer");
            Log.i("DRMContentPlaybackService", "Log level: " + logLevel);
            Log.i("DRMContentPlaybackService", "Color depth: " + this.colorDepth);
            Log.i("DRMContentPlaybackService", "Renderer: " + renderer);
            boolean initResult = nexPlayer.init(this, renderer, logLevel, this.colorDepth);
            // A failed init throws a RuntimeException, which propagates out of getPlayer to the
            // caller.
            if(!initResult) {
                Log.w("DRMContentPlaybackService", "NexPlayerSDK Initialize Failed");
                throw new RuntimeException("Error creating the NexPlayer instance: " + initResult);
            } else {
                Log.i("DRMContentPlaybackService", "NexPlayer Initialized in " + (System.currentTimeMillis() - timemillis) + " millisecond(s)");
                Log.i("DRMContentPlaybackService", "NexPlayer Renderer Mode: " + rendererName(nexPlayer.GetRenderMode()));
                NexPlayerGuard playerGuard = new NexPlayerGuard(nexPlayer);
                return playerGuard;
            }
        }
    }

    private void sleepBriefly() {
        try {
            // This is the polling interval used by the shutdown wait loops.
            Thread.sleep((long)100);
        } catch (InterruptedException e) {
            // The interrupt is only logged, so the caller keeps looping until its own deadline.
            Log.d("DRMContentPlaybackService", e.getMessage());
        }

    }

    /**
     * Returns null when no player exists yet, when context is null, or when construction fails, so
     * getPlayer must be called first. Render mode 32 gets a GLRenderer tied to the native player,
     * and other modes get a plain SurfaceView.
     */
    public synchronized SurfaceView createSurfaceView(Context context, SurfaceHolder.Callback callback, GLRenderer.IListener glRendererListener) {
        SurfaceView surfaceView = null;
        try {
            if(this.player != null && context != null) {
                int pixelFormat = this.screenPixelFormat;
                if(this.player.GetRenderMode() == 32) {
                    surfaceView = new GLRenderer(context, this.player.getNexPlayerInstance(), glRendererListener, 4);
                    ((GLRenderer)surfaceView).setRenderMode(0);
                } else {
                    surfaceView = new SurfaceView(context);
                }

                surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                surfaceView.setZOrderMediaOverlay(true);
                SurfaceHolder surfaceholder = surfaceView.getHolder();
                if(surfaceholder != null) {
                    // The format comes from configureColorDepth, so the surface matches the
                    // display-derived layout.
                    surfaceholder.setFormat(pixelFormat);
                    surfaceholder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
                    surfaceholder.addCallback(callback);
                }
            }
        } catch (Exception e) {
            Log.w("DRMContentPlaybackService", "Failed to install surface view");
            surfaceView = null;
        }
        return surfaceView;
    }

    /**
     * Returns null for a null or unknown id. When remove is true the entry is consumed, so a
     * second take with the same id returns null.
     */
    public DRMContentInfo takeContentInfo(String id, boolean remove) {
        DRMContentInfo contentInfo = null;
        if(id != null && this.contentInfos.containsKey(id)) {
            contentInfo = (DRMContentInfo)this.contentInfos.get(id);
            if(remove) {
                this.contentInfos.remove(id);
            }
        }
        return contentInfo;
    }

    /**
     * Both values are inserted as given, with no escaping, so they must already be valid XML
     * element text.
     */
    String buildCredentialsXml(String uuid, String fingerPrint) {
        StringBuilder credentialsXmlBuilder = new StringBuilder();
        credentialsXmlBuilder.append("<em:credentials xmlns:em=\'http://opencase.extend.com/em\'>");
        credentialsXmlBuilder.append("<em:credential em:name=\'COMPONENT_ID\'>").append(uuid).append("</em:credential>");
        credentialsXmlBuilder.append("<em:credential em:name=\'ENTITLEMENT_ID\'>").append(fingerPrint).append("</em:credential>");
        credentialsXmlBuilder.append("</em:credentials>");
        return  credentialsXmlBuilder.toString();
    }

    /**
     * Clearing each callback stops results of in-flight work from reaching a caller that has moved
     * on. The license task is only detached, while the fetch task is also cancelled with
     * cancel(false).
     */
    public void releasePendingTasks() {
        if(this.licenseTask != null) {
            this.licenseTask.callback = null;
            this.licenseTask = null;
        }
        if(this.fetchTask != null) {
            this.fetchTask.callback = null;
            this.fetchTask.cancel(false);
            fetchTask = null;
        }
    }

    public void registerDrmCallback(DRMCallbackListener drmCallbackListener) {
        if(!(this.drmAgent == null)) {
            this.drmAgent.addDRMCallbackListener(drmCallbackListener);
        }
    }

    /**
     * Teardown runs under the service lock in stages. First it waits up to 3000 ms for the pending
     * command to finish. Next it stops playback and waits on stopLatch. Then it stops DRM
     * consumption and closes the player. Finally it force closes if needed and releases the player
     * only when the state is 1.
     */
    public void shutdownPlayer(NexPlayerGuard nexPlayer, DRMContentInfo contentInfo) {
        synchronized(this) {
            Log.d("DRMContentPlaybackService", "Player Cleanup, detaching");
            // This swaps out the caller's listener for the service's own listener, so UI code
            // receives no events during teardown.
            attachInternalListener(nexPlayer);
            Log.d("DRMContentPlaybackService", "Player Cleanup, detached");
            if(nexPlayer != null) {
                try {
                    Log.d("DRMContentPlaybackService", "Player Cleanup. Waiting for pending command complete. State=" + NexUtils.toStateStr(nexPlayer.getState()) + " LastIssuedCommand=" + NexUtils.toCommandStr(nexPlayer.getLastIssuedCommand()));
                    long startTime = System.currentTimeMillis();

                    // The loop polls every 100 ms while a command is pending, which is at most
                    // about 30 rounds before the 3000 ms deadline.
                    while(System.currentTimeMillis() - startTime < 3000L && nexPlayer.getLastIssuedCommand() > 0) {
                        sleepBriefly();
                    }

                    if(nexPlayer.getLastIssuedCommand() > 0) {
                        Log.d("DRMContentPlaybackService", "Player Cleanup. Waiting for pending command timed out. LastIssuedCommand=" + NexUtils.toCommandStr(nexPlayer.getLastIssuedCommand()));
                    } else {
                        Log.d("DRMContentPlaybackService", "Player Cleanup. Pending command completed");
                    }

                    Log.d("DRMContentPlaybackService", "Player Cleanup. Stopping player. State=" + NexUtils.toStateStr(nexPlayer.getState()));
                    synchronized(this) {
                        // A new latch is created for each shutdown so that a count left over from
                        // an earlier stop cannot release this wait.
                        this.stopLatch = new CountDownLatch(1);
                    }

                    if(nexPlayer.isPlaying()) {
                        Log.d("DRMContentPlaybackService", "Player Cleanup, sending stop command");
                        nexPlayer.stop();

                        try {
                            // The wait is bounded at 3000 ms. An interrupt just ends the wait
                            // early and teardown continues.
                            this.stopLatch.await(3000L, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            ;
                        }
                    }

                    // Cleartext content has no consumption session to stop.
                    if(contentInfo != null && !isCleartext(contentInfo)) {
                        contentInfo.drmContent.stopConsumption();
                    }

                    Log.d("DRMContentPlaybackService", "Player Cleanup, stopped");
                    Log.d("DRMContentPlaybackService", "Player Cleanup, closing player. State=" + NexUtils.toStateStr(nexPlayer.getState()));
                    startTime = System.currentTimeMillis();
                    // The player is still playing after the first stop, so stop is sent again and
                    // the state is polled for up to 3000 ms. The loop calls close() while the
                    // state is 2 and exits once the state is 1, 0 or -1.
                    if(nexPlayer.isPlaying()) {
                        Log.d("DRMContentPlaybackService", "Player Cleanup. Player not stopped yet. Last attempt to stop it.");
                        nexPlayer.stop();
                        // endTime starts equal to startTime, so the first pass always runs, and it
                        // is refreshed after each 100 ms sleep.
                        long endTime = startTime;

                        while(true) {
                            if(endTime - startTime >= 3000L || nexPlayer.getState() == 1) {
                                break;
                            }

                            if(nexPlayer.getState() == 2) {
                                Log.d("DRMContentPlaybackService", "Player Cleanup. calling close(). State=" + NexUtils.toStateStr(nexPlayer.getState()));
                                nexPlayer.close();
                            }
                            if(nexPlayer.getState() == 0 || nexPlayer.getState() == -1) {
                                break;
                            }

                            sleepBriefly();
                            endTime = System.currentTimeMillis();
                        }
                    } else if(nexPlayer.getState() != 1) {
                        nexPlayer.close();
                    } else {
                        Log.d("DRMContentPlaybackService", "Player Cleanup. Player is closed already, no close() is called. State=" + NexUtils.toStateStr(nexPlayer.getState()));
                    }

                    Log.d("DRMContentPlaybackService", "Player Cleanup, closed");
                } catch (Exception e) {
                    Log.e("DRMContentPlaybackService", "Player Cleanup (closing player): " + e.getMessage(), e);
                }
            }

            try {
                // This runs even when nexPlayer is null. The resulting exception is swallowed, and
                // the block below catches and logs its own failure.
                nexPlayer.setListener(null);
            } catch (Exception e) {
                ;
            }

            try {
                this.volume = 1.0F;
                // State 1 is what the logs treat as closed. Any other state triggers forceClose
                // before release is attempted.
                if(nexPlayer.getState() != 1) {
                    Log.d("DRMContentPlaybackService", "Player Cleanup, NexPlayer is not closed. Try force close. Status=" + NexUtils.toStateStr(nexPlayer.getState()));
                    nexPlayer.forceClose();
                    Log.d("DRMContentPlaybackService", "Player Cleanup, forceClose() called");
                }

                if(nexPlayer.getState() == 1) {
                    Log.d("DRMContentPlaybackService", "Player Cleanup, releasing resources. State=" + NexUtils.toStateStr(nexPlayer.getState()));
                    // DRM content and the player are released only once the player reports closed.
                    if(contentInfo != null && contentInfo.drmContent != null) {
                        contentInfo.drmContent.release();
                    }

                    releasePlayer();
                } else {
                    // The player could not be closed, so the reference is dropped without calling
                    // release. The next getPlayer then creates a new instance.
                    this.player = null;
                    Log.d("DRMContentPlaybackService", "Player Cleanup, NexPlayer is not released, because previous. State=" + NexUtils.toStateStr(nexPlayer.getState()));
                }

                Log.d("DRMContentPlaybackService", "Player Cleanup, resource released");
            } catch (Exception e) {
                Log.e("DRMContentPlaybackService", "Player Cleanup (releasing resouces): " + e.getMessage(), e);
            }

        }
    }

    /**
     * Pending tasks are released first, so only the newest fetch can deliver to its callback. The
     * execute arguments must stay in the order URI, format, scheme.
     */
    public void fetchDrmContent(Content content, URI masterPlaylist, DRMContentFormat contentFormat, DRMScheme drmScheme, ContentFetchCallback dataRunnable) {
        Log.d("DRMContentPlaybackService", "Trying to retrieve DRM content: " + (masterPlaylist != null ? masterPlaylist.getPath() : "NULL"));
        releasePendingTasks();
        this.fetchTask = new DrmContentFetchTask(this, dataRunnable, content);
        this.fetchTask.execute(new Object[]{masterPlaylist, contentFormat, drmScheme});
    }

    /**
     * This returns silently if the callback, the info or its drmContent is null. Otherwise the
     * outcome is always posted to the main looper: ready when rights already allow playback,
     * acquisition otherwise, and an error runnable if the check throws.
     */
    public synchronized void ensureLicense(DRMContentInfo drmContentInfo, DRMContentCallback drmContentCallback) {
        try {
            if(drmContentCallback != null && drmContentInfo != null && drmContentInfo.drmContent != null) {
                if(this.isContentPlayable(drmContentInfo)) {
                    this.mainHandler.post(new LicenseReadyRunnable(this, drmContentCallback, drmContentInfo));
                } else {
                    DRMContentLicenseAcquisitionRunnable licenseRunnable = new DRMContentLicenseAcquisitionRunnable(this, drmContentInfo, drmContentCallback);
                    this.mainHandler.post(licenseRunnable);
                }
            } else {
                return;
            }
        } catch (Exception e) {
            Log.w("DRMContentPlaybackService", "Error when ensure license - " + e.getMessage(), e);
            this.mainHandler.post(new LicenseErrorRunnable(this, drmContentCallback, e));
        }
    }

    /**
     * A null id or null info is ignored instead of stored.
     */
    public void putContentInfo(String id, DRMContentInfo contentInfo) {
        if(id != null && contentInfo != null) {
            this.contentInfos.put(id, contentInfo);
        }
    }

    /**
     * A null handler selects silent acquisition, with the scheme taken from the content. A
     * non-null handler selects delegated acquisition, with the scheme the handler requires.
     * DRMAgentException becomes false, and other exceptions reach the caller.
     */
    boolean acquireLicense(DRMContent drmcontent, DRMLicenseAcquisitionHandler drmlicenseacquisitionhandler, String customData) {
        try {
            boolean status;
            LicenseAcquisitionMode licenseAcquisitionMode = (drmlicenseacquisitionhandler == null) ? LicenseAcquisitionMode.SILENT_LICENSE_ACQUISITION : LicenseAcquisitionMode.DELEGATED_LICENSE_ACQUISITION;
            if(licenseAcquisitionMode == LicenseAcquisitionMode.SILENT_LICENSE_ACQUISITION) {
                AcquireLicenseRequest acquireLicenseRequest = new AcquireLicenseRequest(drmcontent);
                acquireLicenseRequest.setCustomData(customData);
                acquireLicenseRequest.setDRMScheme(drmcontent.getDRMScheme());

                status = this.drmAgent.acquireLicense(acquireLicenseRequest);
            } else {
                AcquireLicenseRequest acquireLicenseRequest = new AcquireLicenseRequest(drmcontent, drmlicenseacquisitionhandler);
                acquireLicenseRequest.setCustomData(customData);
                acquireLicenseRequest.setDRMScheme(drmlicenseacquisitionhandler.getRequiredDRMScheme());

                status = this.drmAgent.acquireLicense(acquireLicenseRequest);
            }
            return status;

        } catch (DRMAgentException e) {
            Log.e("DRMContentPlaybackService", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Returns false for a null player or when setListener throws. Any listener set earlier is
     * replaced.
     */
    public synchronized boolean attachInternalListener(NexPlayerGuard nexPlayer) {
        boolean status = false;
        try {
            if(nexPlayer != null) {
                nexPlayer.setListener(this.playerListener);
                status = true;
            }
        } catch (Exception ce) {
            Log.d("DRMContentPlaybackService", "Error detaching to player", ce);
        }

        return status;
    }

    /**
     * Returns true only when both the listener and the surface format were applied. A null
     * surfaceHolder makes the call throw, so the method returns false.
     */
    public synchronized boolean attachPlayerView(NexPlayerGuard nexPlayer, SurfaceHolder surfaceHolder, NexPlayer.IListener nexListener) {
        boolean status = false;
        try {
            if(nexPlayer != null) {
                nexPlayer.setListener(nexListener);
                surfaceHolder.setFormat(this.screenPixelFormat);
                status = true;
            }
        } catch (Exception ce) {
            Log.d("DRMContentPlaybackService", "Error attaching to player", ce);
        }

        return status;
    }

    public boolean isContentPlayable(DRMContentInfo contentInfo) {
        // Cleartext content is always playable. Protected content is playable only when its rights
        // type is VALID, and the rights are not checked for cleartext.
        return contentInfo.drmContent.getDRMScheme() == DRMScheme.CLEARTEXT?true:contentInfo.drmContent.getDRMRights().getDRMRightsType() == DRMRights.DRMRightsType.VALID;
    }

    /**
     * Returns true only if the player accepts the open call. Only then does this content become
     * currentContentInfo and the volume reset to 1.0. Any exception, such as a failed DRM open, is
     * logged and gives false.
     */
    public synchronized boolean openContent(DRMContentInfo contentInfo, NexPlayerGuard nexPlayer, NexPlayer.IListener nexPlayerListener) {
        boolean result = false;

        try {
            URI e = null;
            boolean playFromMemory = false;
            nexPlayer.setProperty(NexPlayer.NexProperty.PREFER_AV, 1);
            nexPlayer.setProperty(NexPlayer.NexProperty.APPLS_LIVE_VIEW_OPTION, 0);
            nexPlayer.setProperty(NexPlayer.NexProperty.SUPPORT_SMOOTH_SKIPPING, 1);
            nexPlayer.setProperty(NexPlayer.NexProperty.AV_INIT_OPTION, 1);
            nexPlayer.setProperty(NexPlayer.NexProperty.MAX_WIDTH, 576);
            nexPlayer.setProperty(NexPlayer.NexProperty.MAX_HEIGHT, 320);
            nexPlayer.setProperty(NexPlayer.NexProperty.ENABLE_TRACKDOWN, 1);
            nexPlayer.setProperty(NexPlayer.NexProperty.TRACKDOWN_VIDEO_RATIO, 70);
            nexPlayer.setProperty(NexPlayer.NexProperty.INITIAL_BUFFERING_DURATION, 8000);
            nexPlayer.setProperty(NexPlayer.NexProperty.RE_BUFFERING_DURATION, 8000);
            nexPlayer.setProperty(NexPlayer.NexProperty.DATA_INACTIVITY_TIMEOUT, 60000);
            nexPlayer.setProperty(NexPlayer.NexProperty.SOCKET_CONNECTION_TIMEOUT, 10000);
            // JAVA (16) and OPENGL (32) renderers do their own rendering
            if(nexPlayer.GetRenderMode() == 16 || nexPlayer.GetRenderMode() == 32) {
                playFromMemory = true;
            }

            // setRenderOption(0) is applied only for render modes other than 16 and 32.
            if(!playFromMemory) {
                nexPlayer.setRenderOption(0);
            }

            nexPlayer.setListener(nexPlayerListener);
            e = contentInfo.uri;
            // Protected content must be opened through the agent before the player is given its
            // URI.
            if(!isCleartext(contentInfo)) {
                Log.d("DRMContentPlaybackService", "Opening DRM protected content");
                contentInfo.drmContent.open();
                Log.d("DRMContentPlaybackService", "DRM Content opened");
            }

            // Only the exact scheme "http" counts as streaming, and its full URI string is passed
            // with type 1. Any other scheme, including https or none, passes only the URI path
            // with type 0.
            boolean streamingContent = e.getScheme() != null && e.getScheme().equals("http");
            String streamingUrl = e.toString();
            String localPath = e.getPath();
            Log.d("DRMContentPlaybackService", "Content Mode: " + (streamingContent ? "Streaming" : "File"));
            Log.d("DRMContentPlaybackService", "Initiating opening of content located at: " + e.toString());
            // A nonzero result means the open was rejected, so false is returned and
            // currentContentInfo stays unchanged.
            if(nexPlayer.open(streamingContent ?streamingUrl : localPath, null, streamingContent ? 1 : 0, 0, 8000) != 0) {
                return result;
            }

            this.currentContentInfo = contentInfo;
            this.volume = 1.0F;
            result = true;

        } catch (Exception ex) {
            Log.d("DRMContentPlaybackService", "Error configuring player and opening content. ", ex);
        }

        return result;
    }

    /**
     * The player volume and the volume field are set together, so isVolumeMuted reflects the last
     * successful call. Returns false when no player exists.
     */
    public synchronized boolean setMuted(boolean muted) {
        boolean result = false;

        try {
            if(this.player != null) {
                if(muted) {
                    this.player.getNexPlayerInstance().setVolume(0.0F);
                    this.volume = 0.0F;
                } else {
                    this.player.getNexPlayerInstance().setVolume(1.0F);
                    this.volume = 1.0F;
                }

                result = true;
            }
        } catch (Exception e) {
            Log.w("DRMContentPlaybackService", "Error when muting video - " + e.getMessage(), e);
        }

        return result;
    }

    /**
     * Creates the player on first call, and exceptions from createPlayer pass through to the
     * caller.
     */
    public synchronized NexPlayerGuard getPlayer() {
        if(this.player == null) {
            this.player = this.createPlayer();
        }
        return this.player;
    }

    public void unregisterDrmCallback(DRMCallbackListener drmCallbackListener) {
        if(!(this.drmAgent == null)) {
            this.drmAgent.removeDRMCallbackListener(drmCallbackListener);
        }
    }

    public boolean isCleartext(DRMContentInfo contentInfo) {
        // drmContent must be non-null, otherwise this throws NullPointerException.
        return contentInfo.drmContent.getDRMScheme() == DRMScheme.CLEARTEXT;
    }

    /**
     * Calling this when no player exists does nothing. After a release, the next getPlayer creates
     * a new player.
     */
    public synchronized void releasePlayer() {
        if(this.player != null) {
            Log.d("DRMContentPlaybackService", "Releasing player");
            this.player.release();
            this.player = null;
        }
    }

    public synchronized boolean isVolumeMuted() {
        // The exact comparison works because setMuted only ever stores 0.0 or 1.0.
        return this.volume == 0.0F;
    }

    public int getScreenPixelFormat() {
        return this.screenPixelFormat;
    }
}
