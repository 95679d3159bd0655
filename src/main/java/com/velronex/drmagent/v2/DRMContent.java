package com.velronex.drmagent.v2;

import com.velronex.drmagent.v2.internal.DRMAgentNativeBridge;
import com.velronex.drmagent.v2.internal.DRMUtilities;

import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.Date;

import stubs.drm.DrmAgentEngine;

/**
 * Represents DRM protected (or not) content.
 * 
 */
public class DRMContent {

	/**
	 * Constraint name of the "count" type constraint.
	 */
	public static final String CONSTRAINT_COUNT = "constraint-count";
	/**
	 * Constraint name of the "start date" type constraint.
	 */
	public static final String CONSTRAINT_STARTDATE = "constraint-startdate";
	/**
	 * Constraint name of the "end date" type constraint.
	 */
	public static final String CONSTRAINT_ENDDATE = "constraint-enddate";
	/**
	 * Constraint name of the "interval" type constraint.
	 */
	public static final String CONSTRAINT_INTERVAL = "constraint-interval";
	/**
	 * Constraint name of the "timed count" type constraint.
	 */
	public static final String CONSTRAINT_TIMEDCOUNT = "constraint-timedcount";
	/**
	 * Constraint name of the "timer" type constraint.
	 */
	public static final String CONSTRAINT_TIMER = "constraint-timer";
	/**
	 * Constraint name of the "accumulated" type constraint.
	 */
	public static final String CONSTRAINT_ACCUMULATED = "constraint-accumulated";
	
	public static final String TAG = "DRMContent";
	
	/**
	 * Codes returned by nativeGetContentType(). NOT_PROTECTED and any code not listed here both
	 * map to CLEARTEXT in getDRMScheme() and getDRMContentFormat().
	 */
	private static final int DRM_CONTENT_TYPE_NOT_PROTECTED = 9;
	private static final int DRM_CONTENT_TYPE_OMA1 = 1;
	private static final int DRM_CONTENT_TYPE_OMA2_DCF = 2;
	private static final int DRM_CONTENT_TYPE_OMA_PDCF = 3;
	private static final int DRM_CONTENT_TYPE_OMA_PDCF_TRACK = 4;
	private static final int DRM_CONTENT_TYPE_PR_ENVELOPE = 5;
	private static final int DRM_CONTENT_TYPE_PR_ASF = 6;
	private static final int DRM_CONTENT_TYPE_WMDRM_ASF = 7;
	private static final int DRM_CONTENT_TYPE_PR_HEADER = 8;
	
	private DRMContentFormat mDRMContentFormat;	
	private DRMScheme mDRMScheme;
	
	/**
	 * -1 means no native binding. ensureBinding() sets it once, and release() resets it to -1 so a
	 * later call binds again.
	 */
	private int mID = -1;
	private byte[] mProtectedHeader;
	private File mProtectedHeaderFile;

	private URI mUri;
	
	/**
	 * Represents the constraints to a DRM content and a specific permission.
	 * 
	 */
	class DRMConstraint {

		/**
		 * Every field starts at -1, which marks that constraint as absent. getConstraintTypes()
		 * lists only the fields that differ from -1 after nativeGetConstraint fills them in.
		 */
		long count;
		long startDate;
		long endDate;
		long interval;
		long timer;
		long timedCount;
		long accumDuration;
		
		DRMConstraint() {
			count = -1;
			startDate = -1;
			endDate = -1;
			interval = -1;
			timer = -1;
			timedCount = -1;		
			accumDuration = -1;
		}
	}
	
	private DRMContent(URI uri, DRMScheme drmScheme, DRMContentFormat drmContentFormat) {
		DRMUtilities.DEFENSE("drmContentFormat", drmContentFormat);	
		DRMUtilities.DEFENSE("drmScheme", drmScheme);
		DRMUtilities.DEFENSE("uri", uri);
		
		mUri = uri;
		mDRMScheme = drmScheme;
		mDRMContentFormat = drmContentFormat;
	}


	/**
	 * No URI is kept here, so getURI() returns null. ensureBinding() initializes from these bytes.
	 */
	public DRMContent(DRMContentFormat drmContentFormat, DRMScheme drmScheme, byte[] drmheader) {
		
		DRMUtilities.DEFENSE("drmheader", drmheader);
		DRMUtilities.DEFENSE("drmScheme", drmScheme);
		DRMUtilities.DEFENSE("drmContentFormat", drmContentFormat);
		
		mProtectedHeader = drmheader;		
		mDRMScheme =  drmScheme;
		mDRMContentFormat = drmContentFormat;
		
	}
	
	/**
	 * protectedHeader may be null. In that case ensureBinding() falls back to the URI path.
	 */
	public DRMContent(URI uri, DRMScheme drmScheme, DRMContentFormat drmContentFormat, byte[] protectedHeader) {
		this(uri, drmScheme, drmContentFormat);
		
		mUri = uri;
		mProtectedHeader = protectedHeader;
	}

	public DRMContent(URI uri, DRMScheme drmScheme, DRMContentFormat dRMContentFormat, File protectedHeaderFile) {
		this(uri, drmScheme, dRMContentFormat);
		
		DRMUtilities.DEFENSE("protectedHeaderFile", protectedHeaderFile);
		
		mProtectedHeaderFile = protectedHeaderFile;
		
		// this(...) never sets mProtectedHeader, so it is always null here. Smooth Streaming
		// content built this way is always CLEARTEXT and is never bound natively.
		if(dRMContentFormat == DRMContentFormat.SMOOTH_STREAMING && mProtectedHeader == null) {
			mDRMScheme = DRMScheme.CLEARTEXT;
		}
	}
	
	/**
	 * Binds at most once per mID lifetime. The sources are tried in a fixed order: header file
	 * (only if it exists on disk at this moment), then header bytes, then the URI path. CLEARTEXT
	 * content never reaches native code. Synchronized together with release().
	 */
	private synchronized void ensureBinding() {
		if ((mDRMScheme != null && mDRMScheme == DRMScheme.CLEARTEXT)) {
			return;
		}
			
		if (mID == -1) {

			if (mProtectedHeaderFile != null && mProtectedHeaderFile.exists()) {			
				mID = nativeInitialize(mProtectedHeaderFile.getPath());
			} else if (mProtectedHeader != null) {
				mID = nativeInitializeFromBytes(mProtectedHeader, mProtectedHeader.length);
			} else {
				mID = nativeInitialize(mUri.getPath());
			}
			
			DRMUtilities.d(TAG, "Content initialized: " + mID);
			
			if (mID == -1) {
				int error = DRMAgentNativeBridge.getLastError();
				switch (error) {
				// Error 13 is tolerated only while the scheme is still unknown. mID stays -1, so
				// the next call tries to bind again. Every other error throws.
				case 13:
					if (mDRMScheme != null)
						throw new DRMAgentException("Error initializing the content as DRM protected");
					break;
				default:
					throw new DRMAgentException("Could not open content: "	+ error);
				}

			}
		}
	}
	
	private void ensureDRMProtected() {
		if (mDRMScheme == DRMScheme.CLEARTEXT) {
			throw new DRMAgentException("Content is not DRM protected, operation is not supported");
		}
	}
	
	private DRMConstraint getConstraint(DRMPermission permission)
	{
		DRMConstraint constraint = new DRMConstraint();

		// Native permission codes start at 1, so PLAY (ordinal 0) is sent as 1. A native result of
		// -1 means no constraint record, reported as null.
		return nativeGetConstraint(permission.ordinal() + 1, constraint) == -1? null: constraint;
    }
	
	
	/**
	 * Returns null both when the agent has no record and when every field is -1, so callers never
	 * see an empty array. Names always come in this order: count, start date, end date, interval,
	 * timed count, timer, accumulated. Example: count=3 and endDate set gives {CONSTRAINT_COUNT,
	 * CONSTRAINT_ENDDATE}.
	 */
	private String[] getConstraintTypes(DRMPermission permission) {
		ensureBinding();
		ensureDRMProtected();
		
    	DRMUtilities.i(TAG, "Get rights constraints information");
    	
    	DRMConstraint constraints = getConstraint(permission);
    	if (constraints == null){
    		DRMUtilities.d(TAG, "No constraints returned from agent");
    		return null;
    	}
    	
    	String[] retArr = null;
    	int arrSize = 0;
    	// arrSize is still 0 at this point, so filling starts at index 0.
    	int currIndex = arrSize;
    	
    	arrSize = constraints.count != -1 ? arrSize + 1 : arrSize;
    	arrSize = constraints.startDate != -1 ? arrSize + 1 : arrSize;
    	arrSize = constraints.endDate != -1 ? arrSize + 1 : arrSize;
    	arrSize = constraints.interval != -1 ? arrSize + 1 : arrSize;
    	arrSize = constraints.timedCount != -1 ? arrSize + 1 : arrSize;
    	arrSize = constraints.timer != -1 ? arrSize + 1 : arrSize;
    	arrSize = constraints.accumDuration != -1 ? arrSize + 1 : arrSize;

    	DRMUtilities.i(TAG, "Number of constraints is : " + arrSize);
    	if(arrSize == 0)
    		return retArr;
    	
    	// The fill below must test exactly the same fields as the count above. Otherwise slots
    	// stay null or the index overruns the array.
    	retArr = new String[arrSize];
    	
    	if (constraints.count != -1)
    		retArr[currIndex++] = CONSTRAINT_COUNT;
    	if (constraints.startDate != -1)
    		retArr[currIndex++] = CONSTRAINT_STARTDATE;
    	if (constraints.endDate != -1)
    		retArr[currIndex++] = CONSTRAINT_ENDDATE;
    	if (constraints.interval != -1)
    		retArr[currIndex++] = CONSTRAINT_INTERVAL;
    	if (constraints.timedCount != -1)
    		retArr[currIndex++] = CONSTRAINT_TIMEDCOUNT;
    	if (constraints.timer != -1)
    		retArr[currIndex++] = CONSTRAINT_TIMER;
    	if (constraints.accumDuration != -1)
    		retArr[currIndex++] = CONSTRAINT_ACCUMULATED;
    	
    	DRMUtilities.d(TAG, "Constraints: " + Arrays.asList(retArr));
    	return retArr;
	}
	/**
	 * Returns null for an unknown name or a missing record. A known but absent constraint comes
	 * back as "-1", not null. A null name throws only after binding has succeeded.
	 */
	private String getConstraintValue(DRMPermission permission, String name) {
		ensureBinding();
		ensureDRMProtected();
		
		String value = null;

		if (name == null)
			throw new NullPointerException("name");
		
    	DRMConstraint constraints = getConstraint(permission);
    	
    	if(constraints == null){
    		return value;
    	}
    	if (name.equals(CONSTRAINT_COUNT))
    		value = Long.toString(constraints.count);
    	else if (name.equals(CONSTRAINT_STARTDATE))
    		value = Long.toString(constraints.startDate);
    	else if (name.equals(CONSTRAINT_ENDDATE))
    		value = Long.toString(constraints.endDate);
    	else if (name.equals(CONSTRAINT_INTERVAL))
    		value = Long.toString(constraints.interval);
    	else if (name.equals(CONSTRAINT_ACCUMULATED))
    		value = Long.toString(constraints.accumDuration);
    	else if (name.equals(CONSTRAINT_TIMER))
    		value = Long.toString(constraints.timer);
    	else if (name.equals(CONSTRAINT_TIMEDCOUNT))
    		value = Long.toString(constraints.timedCount);
		
		return value;
	}
	
	private DRMRights.DRMRightsType getRightsType(DRMPermission permission) {
		ensureBinding();
		ensureDRMProtected();
		
    	int ret = nativeCheckRights(permission.ordinal() + 1);    	
    	
    	DRMRights.DRMRightsType type;
    	
    	// Native results -1 and -7 both mean NO_RIGHTS. Any code not listed here becomes UNKNOWN.
    	switch(ret) {
    	case -1:
    		type = DRMRights.DRMRightsType.NO_RIGHTS;
    		break;
    	case 1:
    		type = DRMRights.DRMRightsType.VALID;
    		break;
    	case -5:
    		type = DRMRights.DRMRightsType.RIGHTS_IN_FUTURE;
    		break;
    	case -6:
    		type = DRMRights.DRMRightsType.UNTRUSTED_TIME;
    		break;
    	case -7:
    		type = DRMRights.DRMRightsType.NO_RIGHTS;
    		break;
    	default:
    		type = DRMRights.DRMRightsType.UNKNOWN;
    		break;
    	}
    	
    	return type;    	
	}
	
	private int nativeCheckRights(int actionMask) { return DrmAgentEngine.checkRights(mID, actionMask); }

	private int nativeDeleteRights() { return DrmAgentEngine.deleteRights(mID); }

	private byte[] nativeGenerateLicenseChallenge(String rightsIssuer, int drmScheme) { return DrmAgentEngine.generateLicenseChallenge(mID, rightsIssuer, drmScheme); }

	private int nativeGetConstraint(int digitalRights, DRMConstraint constraint) { return DrmAgentEngine.getConstraint(mID, digitalRights); }

	private int nativeGetContentType() { return DrmAgentEngine.getContentType(mID); }
	
	private String nativeGetMetaData(int metaData) { return DrmAgentEngine.getMetaData(mID, metaData); }

	private int nativeInitialize(String path) { return DrmAgentEngine.initialize(path); }
	
	private int nativeInitializeFromBytes(byte[] protectedHeader, int length) { return DrmAgentEngine.initializeFromBytes(protectedHeader); }

	private int nativeSetContent() { return DrmAgentEngine.setContent(mID); }

	private void nativeStartMetering(int id) { DrmAgentEngine.startMetering(mID); }

	private void nativeStopMetering() { DrmAgentEngine.stopMetering(mID); }

	private int nativeUninitialize() { return DrmAgentEngine.uninitialize(mID); }
	
	/**
	 * Deletes the rights for this content.
	 */
	public void deleteRights() {
		ensureBinding();
		ensureDRMProtected();
		
		nativeDeleteRights();
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof DRMContent))
			return false;
		
		DRMContent that = (DRMContent) o;
		// Equality looks at the scheme only. Two different contents with the same scheme are
		// equal, and hashCode() follows the same rule.
		if (this.mDRMScheme != that.mDRMScheme)
			return false;

		return true;
	}

	/**
	 * Retrieves the content type for the content.
	 * @return The content type for the content.
	 */
	public String getContentType() {
		ensureBinding();
		ensureDRMProtected();
		
		// CONTENT_TYPE sits third in DRMMetaData, so 3 is sent.
		return nativeGetMetaData(DRMMetaData.CONTENT_TYPE.ordinal() + 1);
	}
		
	/**
	 * The content format of the DRM protected content.
	 * 
	 * @return The content format of the DRM protected content.
	 */
	public DRMContentFormat getDRMContentFormat() {
		
		// A format given at construction is returned without binding. For OMA and PlayReady
		// envelope or header codes, only the scheme is updated, so this can still return null.
		if (mDRMContentFormat != null) {
			return mDRMContentFormat;
		}
		
		ensureBinding();
		// Runs before the native query, so unbound content whose scheme is CLEARTEXT throws here.
		ensureDRMProtected();
		
		if(mDRMContentFormat == null){
			int contentType = nativeGetContentType();
			switch(contentType){
			case DRM_CONTENT_TYPE_OMA2_DCF :
			case DRM_CONTENT_TYPE_OMA_PDCF :
			case DRM_CONTENT_TYPE_OMA_PDCF_TRACK :
				mDRMScheme = DRMScheme.OMA_V20;
				break;
			case DRM_CONTENT_TYPE_PR_ENVELOPE :
			case DRM_CONTENT_TYPE_PR_HEADER :			
				mDRMScheme = DRMScheme.PLAYREADY;
				break;
			case DRM_CONTENT_TYPE_PR_ASF :
				mDRMContentFormat = DRMContentFormat.PLAYREADY_ASF;
				mDRMScheme = DRMScheme.PLAYREADY;	
				break;
			case DRM_CONTENT_TYPE_WMDRM_ASF :
				mDRMContentFormat = DRMContentFormat.WINDOWS_MEDIA;
				mDRMScheme = DRMScheme.WMDRM;
				break;
			case DRM_CONTENT_TYPE_NOT_PROTECTED: 
			default :
				mDRMScheme = DRMScheme.CLEARTEXT;
				break; 
			}
		}	
		
		return mDRMContentFormat;
	}
	
	/**
	 * The DRM scheme used to protect this content. If the content is not protected, it will return {@link DRMScheme#CLEARTEXT}
	 * 
	 * @return The DRM scheme used to protect this content. If the content is not protected, it will return {@link DRMScheme#CLEARTEXT}
	 */
	public DRMScheme getDRMScheme() {
		
		if (mDRMScheme != null) {
			return mDRMScheme;
		}
		else {
			ensureBinding();
		}
		
		// ensureBinding() skips native code for CLEARTEXT, so nativeGetContentType() must not be
		// called in that case.
		if(mDRMScheme != null && mDRMScheme == DRMScheme.CLEARTEXT){
			return mDRMScheme;
		}
		
		int contentType = nativeGetContentType();
		switch(contentType){
		case DRM_CONTENT_TYPE_OMA2_DCF :
		case DRM_CONTENT_TYPE_OMA_PDCF :
		case DRM_CONTENT_TYPE_OMA_PDCF_TRACK :
			mDRMScheme = DRMScheme.OMA_V20;
			break;
		// Falls through on purpose: PR_ASF records its format and then takes the PLAYREADY scheme
		// below.
		case DRM_CONTENT_TYPE_PR_ASF :
			mDRMContentFormat = DRMContentFormat.PLAYREADY_ASF;
		case DRM_CONTENT_TYPE_PR_ENVELOPE :
		case DRM_CONTENT_TYPE_PR_HEADER :
			mDRMScheme = DRMScheme.PLAYREADY;
			break;
		case DRM_CONTENT_TYPE_WMDRM_ASF :
			mDRMContentFormat = DRMContentFormat.WINDOWS_MEDIA;
			mDRMScheme = DRMScheme.WMDRM;
			break;
		case DRM_CONTENT_TYPE_NOT_PROTECTED: 
		default :
			mDRMScheme = DRMScheme.CLEARTEXT;
			break; 
		}	
						
		return mDRMScheme;
	}
	
	/**
	 * Retrieves the information related to the rights for the protected content.
	 * @return The information related to the rights for the protected content.
	 * @throws {@link DRMAgentException} if something goes wrong
	 */
	public DRMRights getDRMRights() {
		ensureBinding();
		ensureDRMProtected();
		
		DRMUtilities.d(TAG, "Retrieving content information for: " + mUri);
		Date startDate = null, endDate = null;
    	DRMRights.DRMRightsType type = DRMRights.DRMRightsType.NO_RIGHTS;

    	if (mDRMScheme == null || mDRMScheme != DRMScheme.CLEARTEXT) {
    		DRMUtilities.d(TAG, "Content is DRM protected, examining available rights");

    		boolean noRights = true;    		
			// Only the PLAY permission decides the rights type and the dates.
			type  = getRightsType(DRMPermission.PLAY);    		
			noRights = type != DRMRights.DRMRightsType.VALID; 
			DRMUtilities.d(TAG, "Rights: " + (noRights ? "Not Available" : "Available"));
    		
			String[] constraints = getConstraintTypes(DRMPermission.PLAY);
			if(constraints != null) {
				DRMUtilities.d(TAG, "Found available constraints: " + Arrays.asList(constraints));

				for(String key : constraints) {
					String value = getConstraintValue(DRMPermission.PLAY, key);
					DRMUtilities.d(TAG, key + " = " + value);
					
					if (value != null) {
						if (key.equals(CONSTRAINT_STARTDATE)) {
							// Date(long) reads the value as milliseconds since the epoch.
							startDate = new Date(Long.parseLong(value));
						}
						if (key.equals(CONSTRAINT_ENDDATE)) {
							endDate = new Date(Long.parseLong(value));
						}
					}
				}			
    		}
    	}
    	
		if (this.mDRMScheme == DRMScheme.CLEARTEXT)
			type = DRMRights.DRMRightsType.VALID;
    	
    	return new DRMRights(type, startDate, endDate);
	}
	
	/**
	 * Retrieves the meta data value, given the meta data name.
	 * @param metaDataName The name of the meta data.
	 * @return The meta data value, given the meta data name.
	 */
	public String getMetaData (DRMMetaData metaDataName) {
		ensureBinding();
		ensureDRMProtected();
		
		// Native metadata codes are ordinal()+1, so CONTENT_ID is sent as 1.
		return nativeGetMetaData(metaDataName.ordinal() + 1);
	}

	public URI getURI() {
		return mUri;
	}

	@Override
	public int hashCode() {
		// Uses only the scheme, to stay consistent with equals().
		return mDRMScheme != null ? mDRMScheme.hashCode() : 0;
	}

	/**
	 * Attempts to acquire rights for this content and sets this content object as the current content being used.
	 * @throws DRMAgentException if something goes wrong
	 */
	public void open() {
		ensureBinding();
		ensureDRMProtected();
		
		DRMAgent agent = DRMAgent.DRMAgentFactory.getInstance();
		// A license is requested only when PLAY rights are not VALID. nativeSetContent() runs in
		// either case, including after an acquisition attempt.
		if(getDRMRights().getDRMRightsType() != DRMRights.DRMRightsType.VALID){
			agent.acquireLicense(new AcquireLicenseRequest(this));
		}
		nativeSetContent();
	}

	/**
	 * Attempts to acquire rights for this content, using the given handler as the license acquisition handler,
	 * and sets this content object as the current content being used.
	 * @param handler The handler to use in the process of acquiring license.
	 * @throws DRMAgentException if something goes wrong.
	 */
	public void open(DRMLicenseAcquisitionHandler handler) {
		ensureBinding();
		ensureDRMProtected();
		
		DRMAgent agent = DRMAgent.DRMAgentFactory.getInstance();
		if(getDRMRights().getDRMRightsType() != DRMRights.DRMRightsType.VALID){
			agent.acquireLicense(new AcquireLicenseRequest(this, handler));
		}
		nativeSetContent();
	}
	
	public synchronized void release() {		
        // Does nothing for CLEARTEXT content or when not bound, so it can be called more than
        // once.
        if (mDRMScheme == DRMScheme.CLEARTEXT || mID == -1) return;
        
        DRMUtilities.d(TAG, "Content initialized, will release");
        
		nativeUninitialize();
		mID = -1;
    }
		
	/**
	 * Retrieves the DRM license challenge for this content.
	 * 
	 * @return The DRM license challenge for this content.
	 */
	public String retrieveChallenge() {
		// Uses the content's own scheme and passes no rights issuer URL.
		return retrieveChallenge((DRMScheme) null);
	}
	
	public String retrieveChallenge(DRMScheme forceDrmScheme) {
		return retrieveChallenge(forceDrmScheme, null);
	}
	
	/**
	 * Retrieves the DRM license challenge for this content, using the rights issuer URL specified.
	 * @param forceDrmScheme The DRM scheme to generate the challenge for, or null to use the content's scheme.
	 * @param rightsIssuerUrl The rights issuer URL.
	 * @return The DRM license challenge for this content.
	 */
	public String retrieveChallenge(DRMScheme forceDrmScheme, String rightsIssuerUrl) {
		ensureBinding();
		ensureDRMProtected();

		int challengeType = 0;
		
		// Only WMDRM and PlayReady content can produce a challenge.
		if (getDRMScheme() != DRMScheme.WMDRM && getDRMScheme() != DRMScheme.PLAYREADY) {
			throw new DRMAgentException(getDRMScheme() + " does not support challenge generation");
		}

		if (forceDrmScheme != null && forceDrmScheme != DRMScheme.WMDRM && forceDrmScheme != DRMScheme.PLAYREADY) {
			throw new DRMAgentException("Can not force '" + forceDrmScheme + "' for content");
		}
		
		// 0 selects WMDRM, 1 selects PlayReady
		challengeType = getDRMScheme() == DRMScheme.WMDRM ? 0 : 1;

		// A forced scheme overrides the content's scheme. Example: PLAYREADY content forced to
		// WMDRM sends 0.
		if (forceDrmScheme != null) {
			challengeType = forceDrmScheme == DRMScheme.WMDRM ? 0 : 1;
		}
		
		// rightsIssuerUrl may be null; the shorter overloads pass null.
		byte[] challenge = nativeGenerateLicenseChallenge(rightsIssuerUrl, challengeType);
		
		if (challenge == null) {
			throw new DRMAgentException("Generating challenge failed");
		}
			
		// Decoded with the platform default charset.
		return new String(challenge);		
	}

	
	/**
	 * arg is used as the rights issuer URL, with the content's own scheme.
	 */
	public String retrieveChallenge(String arg) {
		return retrieveChallenge(null, arg);
	}
	
	public void startConsumption() {
		ensureBinding();
		ensureDRMProtected();
			
		nativeStartMetering(1);
	}
	
	public void stopConsumption() {
		ensureBinding();
		ensureDRMProtected();

		nativeStopMetering();
	}
	
	@Override
	public String toString()
	{
		return "DRMContent{mDRMScheme="+mDRMScheme+"}";
	}
	
	
}
