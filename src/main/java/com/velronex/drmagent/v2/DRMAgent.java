package com.velronex.drmagent.v2;

import android.content.Context;

import com.velronex.drmagent.v2.internal.DRMAgentImpl;
import com.velronex.drmagent.v2.internal.DRMAgentNativeBridge;
import com.velronex.drmagent.v2.internal.DRMUtilities;

import java.io.InputStream;
import java.net.URI;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Main entry point of the DRM Agent API.
 */
public interface DRMAgent
{
    /**
     * Acquires a license using the supplied AcquireLicenseRequest
     *
     * @param req AcquireLicenseRequest representing the information required to acquire a license.
     * @return True on success, false otherwise.
     */
    boolean acquireLicense(AcquireLicenseRequest req);

    /**
     * Registers a DRM Callback listener to receive callback events triggered by the DRM Agent
     *
     * @param drmCallbackListener The DRMCallbackListener object to be used
     */
    void addDRMCallbackListener(DRMCallbackListener drmCallbackListener);

    /**
     * Get the DRMContent object with this contentId (URI).
     *
     * @param uri The URI of the DRM content
     * @param drmContentFormat The format of the file in the URI
     * @return The DRM content object for the URI
     */
    DRMContent getDRMContent(URI uri, DRMContentFormat drmContentFormat);

    /**
     * Get the DRMContent object with the uri and specific DRM scheme.
     *
     * @param contentId The URI of the DRM content
     * @param drmContentFormat The format of the file in the URI
     * @param drmScheme The DRM scheme of the content
     * @return The DRM content object for the URI
     */
    DRMContent getDRMContent(URI contentId, DRMContentFormat drmContentFormat, DRMScheme drmScheme);

    /**
     * A method which allows clients of the DRM Agent to pass a buffer of encrypted data into the
     * DRM Agent and get back a DRM Content object that can be used to query state in the DRM Agent
     * about this data.
     *
     * @param eContentBuffer Buffer containing the encrypted content
     * @param drmContentFormat Format of the content being passed in
     * @param drmScheme DRMScheme to be used
     * @return The resolved DRM content object that can be used to query state in the DRM Agent
     */
    DRMContent getDRMContent(byte[] eContentBuffer, DRMContentFormat drmContentFormat, DRMScheme drmScheme);

    /**
     * Obtains the version info of the DRM Agent
     *
     * @return DRMAgentVersionInfo object with version info of the DRM Agent
     */
    DRMAgentVersionInfo getDRMVersion();

    /**
     * Installs license(s) of the given content type from a stream.
     *
     * @param drmContentType The content type of the license data
     * @param is Stream of opened file input stream
     */
    void installLicense(DRMContentType drmContentType, InputStream is);

    /**
     * Installs a license from a stream.
     *
     * @param licenseStream Stream of opened file input stream
     * @param streamLength Length of the input stream to read
     * @param drmContentType DRM content type of the license to install
     * @see DRMContentType
     */
    void installLicense(final InputStream licenseStream, final int streamLength, final DRMContentType drmContentType);

    /**
     * A method which allows clients of the DRM Agent to clean up the DRM database
     *
     * @param drmPurgeOption Options for DRM database clean up
     * @see DRMPurgeOption
     */
    void purgeDatabase(DRMPurgeOption drmPurgeOption);


    /**
     * Removes a DRM Callback listener from this DRM Agent instance
     *
     * @param drmCallbackListener The DRMCallbackListener object to be removed
     */
    void removeDRMCallbackListener(DRMCallbackListener drmCallbackListener);

    /**
     * A method which allows clients of the DRM Agent to pass in a helper to be used for HTTP
     * connections
     *
     * @param httpConnectionHelper The HTTPConnectionHelper to be used
     */
    void setHTTPConnectionHelper(HTTPConnectionHelper httpConnectionHelper);

    /**
     * Factory class to get the instance to the @DRMAgent object.
     */

    public static class DRMAgentFactory
    {
        /**
         * Static member to hold onto the singleton copy of the DRM Agent
         */
        private static DRMAgentImpl mDRMAgent;

        /**
         * Lock for the instance creation
         */
        private static Lock mLock = new ReentrantLock();

        /**
         * Gets the instance of the DRM Agent if available, else the method throws an exceptions
         *
         * @return The instance of the DRM Agent if available
         * @see #getInstance(android.content.Context)
         * @see #getInstance(android.content.Context, DRMLogLevel)
         * @see #releaseInstance()
         */
        public static DRMAgent getInstance()
        {
            // Unlike the two-argument overload, this never creates the agent. It throws until one has
            // been created and not yet released.
            mLock.lock();
            try
            {
                if ( mDRMAgent == null )
                {
                    throw new DRMAgentException( "No DRM agent instance available" );
                }
                return mDRMAgent;
            }
            finally
            {
                mLock.unlock();
            }
        }

        /**
         * Gets the instance of the DRM Agent with logging set to NONE. The same static reference
         * (mDRMAgent) is sent out to each consumer so that there is only ever one instance of the agent
         * inside an application at any given time.  It is up to the consumers to release this reference
         * when they are done with it
         *
         * @param context The application context to be used
         * @return The instance of the DRM Agent
         * @see DRMLogLevel#NONE
         * @see #getInstance()
         * @see #getInstance(android.content.Context, DRMLogLevel)
         * @see #releaseInstance()
         */
        public static DRMAgent getInstance( Context context )
        {
            DRMUtilities.DEFENSE( "context", context );

            // If an agent already exists, it is returned as is and log level NONE is not applied to
            // it.
            return getInstance( context, DRMLogLevel.NONE );
        }

        /**
         * Gets the instance of the DRM Agent, creating it with a specific log verbosity if none exists
         * yet. The same static reference (mDRMAgent) is sent out to each consumer so that there is only
         * ever one instance of the agent inside an application at any given time.  It is up to the
         * consumers to release this reference when they are done with it
         *
         * @param context  The application context to be used
         * @param logLevel The log level to be set on this instance before its returned
         * @return The instance of the DRM Agent
         * @see #getInstance()
         * @see #getInstance(android.content.Context)
         * @see #releaseInstance()
         **/
        public static DRMAgent getInstance( Context context, DRMLogLevel logLevel )
        {
            DRMUtilities.DEFENSE( "context", context );
            DRMUtilities.DEFENSE( "logLevel", logLevel );
            mLock.lock();
            try
            {
                // Only the first caller's context and log level take effect. Later callers get the
                // existing instance, and their arguments are ignored.
                if ( mDRMAgent == null )
                {
                    mDRMAgent = new DRMAgentImpl( context, logLevel );
                }
                return mDRMAgent;
            }
            finally
            {
                mLock.unlock();
            }

        }

        /**
         * Installs the PKI for the DRM Agent. Must be called before the DRMAgent has been created.
         *
         * @param context         The application context to be used
         * @param pkiType         The type of PKI to be installed
         * @param inputFileStream Stream of opened file input stream
         **/
        public static void installPKI( Context context, PKIType pkiType, InputStream inputFileStream )
        {
            DRMUtilities.DEFENSE( "context", context );
            DRMUtilities.DEFENSE( "pkiType", pkiType );
            DRMUtilities.DEFENSE( "inputStream", inputFileStream );
            mLock.lock();
            try
            {
                // PKI may only be installed while no agent exists, for example before the first
                // getInstance or after releaseInstance. The check and the install run under the same
                // lock as creation, so an agent cannot appear in between.
                if ( mDRMAgent != null )
                {
                    throw new DRMAgentException( "DRMAgent is already initialized, can not install PKI" );
                }

                DRMAgentNativeBridge.installPKI( context, pkiType, inputFileStream );
            }
            finally
            {
                mLock.unlock();
            }
        }

        /**
         * Checks whether the DRM agent instance has been initialized
         *
         * @return true if already initialized
         **/
        public static boolean isInitialized()
        {
            mLock.lock();
            try
            {
                return ( mDRMAgent != null );
            }
            finally
            {
                mLock.unlock();
            }
        }

        /**
         * Checks if the android device is secure.
         *
         * @param context The application context to be used
         * @return True if the device is 'secure', false otherwise
         */
        public static boolean isSecureDevice( Context context )
        {
            // Does not touch the singleton, so it takes no lock and works before initialization.
            return DRMUtilities.isSecure( context );
        }

        /**
         * Uninitializes and releases the static reference to the instance of @DRMAgent. This call
         * needs to be made by the client after it is done with the DRM Agent
         *
         * @see #getInstance()
         * @see #getInstance(android.content.Context)
         * @see #getInstance(android.content.Context, DRMLogLevel)
         */
        public static synchronized void releaseInstance()
        {
            // A second release is a no-op. A later getInstance(context, ...) builds a fresh agent with
            // its own arguments.
            mLock.lock();
            try
            {
                if ( mDRMAgent != null )
                {
                    mDRMAgent.uninitialize();
                    // From here getInstance() throws and isInitialized() returns false until a new agent
                    // is created.
                    mDRMAgent = null;
                }
            }
            finally
            {
                mLock.unlock();
            }
        }
    }
}
