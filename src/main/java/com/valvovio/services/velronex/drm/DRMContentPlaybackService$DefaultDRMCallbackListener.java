/*
 * Logs content activation and DRM agent errors, and on an error stops the owning service's player
 * if it is currently playing. Registered on the agent during service initialization, it reads the
 * service's package-visible player field.
 */
package com.valvovio.services.velronex.drm;

import android.util.Log;

import com.velronex.drmagent.v2.AbstractDRMCallbackListener;
import com.velronex.drmagent.v2.DRMError;

import java.net.URI;

class DRMContentPlaybackService$DefaultDRMCallbackListener extends AbstractDRMCallbackListener {

    private final DRMContentPlaybackService service;

    DRMContentPlaybackService$DefaultDRMCallbackListener(DRMContentPlaybackService service) {
        this.service = service;
    }

    public void contentActivated(URI uri) {
        Log.d("DRMContentPlaybackService", "Content Activated: " + uri);
    }

    public void errorReceived(DRMError error, URI uri) {
        Log.w("DRMContentPlaybackService", "Received error from the DRM agent: " + error);
        // Both checks are needed because the service may have no player yet or may have released
        // it.
        if(this.service.player != null && this.service.player.isPlaying()) {
            this.service.player.stop();
        }

    }
}
