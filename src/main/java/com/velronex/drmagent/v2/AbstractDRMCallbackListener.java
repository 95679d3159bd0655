package com.velronex.drmagent.v2;

import java.net.URI;

/**
 * The Abstract implementation of the DRMCallbackListener interface which is a NoOp(No Operation)
 * implementation of all the callback methods
 */

public abstract class AbstractDRMCallbackListener implements DRMCallbackListener
{
    /**
     * Empty on purpose, so subclasses override only the callbacks they need.
     */
    @Override
    public void contentActivated(URI contentId)
    {

    }

    @Override
    public void errorReceived(DRMError error, URI contentId)
    {

    }
}
