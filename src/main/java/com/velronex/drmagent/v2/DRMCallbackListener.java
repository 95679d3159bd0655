package com.velronex.drmagent.v2;

import java.net.URI;

/**
 * This interface can be used by consumers of the DRM agent to listen to errors/notifications from
 * an asynchronous fashion
 */

public interface DRMCallbackListener
{
    /**
     * This callback is to let the consumers know that a particular content has been activated.
     *
     * @param contentId URI of the Content Identifier
     */
    void contentActivated(URI contentId);

    /**
     * This callback is to notify the consumers that an error has been received for a pending
     * operation
     *
     * @param drmError The DRMError that has been encountered
     * @param uri The context associated with the operation that caused the error
     */
    void errorReceived(DRMError drmError, URI uri);
}
