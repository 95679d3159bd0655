/*
 * Builds the agent's Java facade over a native bridge. The constructor points the shared media
 * cache at a directory under the application path, makes this instance the bridge's error listener
 * and starts the native layer. getDRMContent routes a URI by content format either to a local-file
 * check or to a download of an HLS segment, a progressive-download header or a Smooth Streaming
 * manifest, and wraps the result in a DRMContent. acquireLicense checks the scheme pair, reads the
 * silent LA URL from metadata and builds a challenge before running a handler. Native errors reach
 * the registered listeners on a new thread per error.
 */
package com.velronex.drmagent.v2.internal;

import android.content.Context;

import com.velronex.drmagent.v2.AcquireLicenseRequest;
import com.velronex.drmagent.v2.DRMAgent;
import com.velronex.drmagent.v2.DRMAgentException;
import com.velronex.drmagent.v2.DRMAgentVersionInfo;
import com.velronex.drmagent.v2.DRMCallbackListener;
import com.velronex.drmagent.v2.DRMContent;
import com.velronex.drmagent.v2.DRMContentFormat;
import com.velronex.drmagent.v2.DRMContentType;
import com.velronex.drmagent.v2.DRMError;
import com.velronex.drmagent.v2.DRMLogLevel;
import com.velronex.drmagent.v2.DRMMetaData;
import com.velronex.drmagent.v2.DRMPurgeOption;
import com.velronex.drmagent.v2.DRMScheme;
import com.velronex.drmagent.v2.HTTPConnectionHelper;
import com.velronex.drmagent.v2.LicenseAcquisitionMode;
import com.velronex.drmagent.v2.internal.media.HLSMediaHelper;
import com.velronex.drmagent.v2.internal.media.MediaHelper;
import com.velronex.drmagent.v2.internal.media.MediaSegment;
import com.velronex.drmagent.v2.internal.media.PlayList;
import com.velronex.drmagent.v2.internal.media.ProgressiveDownloadHeader;
import com.velronex.drmagent.v2.internal.media.ProgressiveDownloadMediaHelper;
import com.velronex.drmagent.v2.internal.media.SmoothStreamingManifest;
import com.velronex.drmagent.v2.internal.media.SmoothStreamingMediaHelper;
import com.velronex.drmagent.v2.utils.PlayReadyDRMLicenseAcquisitionHandler;
import com.velronex.drmagent.v2.utils.WMDRMLicenseAcquisitionHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DRMAgentImpl implements DRMAgent, DRMAgentNativeBridge.DRMErrorCallbackListener {

	private static final String TAG = "DRMAgentImpl";

	private DRMAgentVersionInfo mDRMAgentVersionInfo;
	/**
	 * A copy-on-write set lets callback threads iterate a stable snapshot while listeners are
	 * added or removed, and set semantics keep one entry per listener.
	 */
	Set<DRMCallbackListener> mDRMCallbackListenerSet = new CopyOnWriteArraySet<DRMCallbackListener>();
	public String mApplicationPath;

	static {
		// A load failure is only logged, so the class still initializes and construction can go
		// ahead.
		try {
			System.loadLibrary("drmagent_jni");
		} catch (UnsatisfiedLinkError error) {
			DRMUtilities.e(TAG,
					"WARNING: Could not load libdrmagent_jni.so",
					error);
		}
	}

	public DRMAgentImpl(Context applicationContext, DRMLogLevel drmLogLevel) {
		DRMUtilities.DEFENSE("context", applicationContext);
		// This is a static flag in DRMUtilities, so any level other than NONE turns on debug
		// output for every user, and the last agent constructed decides its value.
		DRMUtilities.DEBUG = (drmLogLevel != DRMLogLevel.NONE);

		mApplicationPath = DRMUtilities
				.retrieveApplicationPath(applicationContext);
		// The separator check avoids a doubled slash: "/app/" and "/app" both become
		// "/app/media-cache". The field is static, so each new agent repoints the cache for all
		// MediaHelper users.
		MediaHelper.mCacheDir = mApplicationPath
				+ (mApplicationPath.endsWith("/") ? "media-cache"
						: "/media-cache");

		File cacheDirFile = new File(MediaHelper.mCacheDir);
		if (!cacheDirFile.exists()) {
			DRMUtilities.d(TAG,
					"Creating cache directory in " + cacheDirFile.getPath());
			// A failed mkdirs is only logged; construction continues without the cache directory.
			if (!cacheDirFile.mkdirs()) {
				DRMUtilities.e(TAG,
						"Error while creating cache directory, strange");
			}
		}

		// The listener is a static field on the bridge, so only the most recently constructed
		// agent receives onError calls. It is set before initialize runs.
		DRMAgentNativeBridge.mDRMErrorCallbackListener = this;
		DRMAgentNativeBridge.initialize(applicationContext, drmLogLevel);
	}

	private void ensureDRMScheme(DRMScheme drmScheme, DRMScheme... anExpectedArray) {
		for (DRMScheme expected: anExpectedArray) {
			if (drmScheme == expected) {
				return;
			}
		}
	}

	/**
	 * Only a non-null scheme other than "file" is rejected, so a bare path such as "/sdcard/a.wma"
	 * with no scheme is accepted.
	 */
	private void ensureFileURI(URI uri, DRMContentFormat drmContentFormat) {
		if (uri.getScheme() != null && !"file".equals(uri.getScheme())) {
			throw new DRMAgentException("URI specified by '" + uri
					+ "' is not a valid file based URI as required by "
					+ drmContentFormat);
		}
	}

	/**
	 * The comparison is exact and case-sensitive, so "https", "HTTP" and a URI without a scheme
	 * are all rejected.
	 */
	private void ensureHttpURI(URI uri, DRMContentFormat drmContentFormat) {
		if (!"http".equals(uri.getScheme())) {
			throw new DRMAgentException("URI specified by '" + uri
					+ "' is not HTTP as required by " + drmContentFormat);
		}
	}

	private DRMContent handleFileURI(URI uri,
			DRMContentFormat drmContentFormat, DRMScheme drmScheme)
			throws FileNotFoundException {
		ensureFileURI(uri, drmContentFormat);

		// Only the URI path is used, so any query or fragment is ignored. A missing or unreadable
		// file raises FileNotFoundException, which getDRMContent rewraps as DRMAgentException.
		File contentFile = new File(uri.getPath());
		if (!contentFile.exists() || !contentFile.canRead()) {
			DRMUtilities.e(TAG, "Content not found: " + uri);

			throw new FileNotFoundException("Content not found : " +
					uri.getPath());
		}
		return new DRMContent(uri, drmScheme, drmContentFormat, new File(uri.getPath()));
	}

	private DRMContent handleHttpLiveStreamingURI(URI uri,
			DRMContentFormat drmContentFormat, DRMScheme drmScheme)
			throws IOException, URISyntaxException {
		// The master playlist is fetched over the network; the protected header is then taken from
		// the first media segment reached through the first variant.
		PlayList drmMasterPlayList = HLSMediaHelper.retrievePlayList(uri
				.toURL());
		if (!drmMasterPlayList.isProtected() && drmScheme != DRMScheme.CLEARTEXT);
		return new DRMContent(uri, drmScheme, drmContentFormat, retrieveProtectedHeaderFile(drmMasterPlayList));
	}

	private DRMContent handleProgressiveDownload(URI uri,
			DRMContentFormat drmContentFormat, DRMScheme drmScheme)
			throws IOException {
		// The header's stored file location becomes the file that the DRMContent wraps.
		ProgressiveDownloadHeader progressiveDownloadHeader = ProgressiveDownloadMediaHelper.retrieveHeader(uri.toURL(), drmScheme, drmContentFormat);
		File protectedHeaderFile = retrieveProgressiveDownloadHeaderFile(progressiveDownloadHeader);
		return new DRMContent(uri, drmScheme, drmContentFormat, protectedHeaderFile);
	}

	private DRMContent handleSmoothStreamingURI(URI uri,
			DRMContentFormat drmContentFormat, DRMScheme drmScheme)
			throws IOException {
		SmoothStreamingManifest smoothStreamingManifest = SmoothStreamingMediaHelper
				.retrieveManifest(uri.toURL());
		if (!smoothStreamingManifest.isProtected() && drmScheme != DRMScheme.CLEARTEXT);
		// Smooth Streaming content carries its protection header as bytes taken from the manifest
		// rather than as a file.
		byte[] protection = smoothStreamingManifest.extractProtectedHeader();
		return new DRMContent(uri, drmScheme, drmContentFormat, protection);
	}

	private boolean initiateDelegatedAcquisition(
			final AcquireLicenseRequest acquireLicenseRequest) {
		try {
			final DRMContent drmContent = acquireLicenseRequest
					.getDRMContent();
			DRMScheme contentDRMScheme = drmContent.getDRMScheme();
			final DRMScheme drmScheme = acquireLicenseRequest.getDRMScheme();

			// Both the content's scheme and the requested scheme must be PLAYREADY or WMDRM. The
			// combination check then rejects PLAYREADY content requested under WMDRM.
			validateDRMSchemes(
					"%s does not support delegated license acquisition",
					contentDRMScheme, drmScheme);
			validateDRMSchemeCombination(contentDRMScheme, drmScheme);

			String laURL = drmContent.getMetaData(DRMMetaData.RI_URL_SILENT);
			if (laURL == null) {
				throw new DRMAgentException(
						"Could not retrieve LA URL, received null");
			}

			String challenge = drmContent.retrieveChallenge(drmScheme,
					acquireLicenseRequest.getCustomData());

			if (challenge == null) {
				throw new DRMAgentException(
						"Error generating challenge, received null");
			}

			// The result is true as soon as the worker thread starts; the outcome of the
			// acquisition is delivered only through the request's own handler.
			return signalDelegatedLicenseAcquisition(acquireLicenseRequest,
					challenge, new URL(laURL));
		} catch (DRMAgentException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure, such as a malformed LA URL, is rewrapped keeping only its
			// message, so the original exception type and stack are lost.
			throw new DRMAgentException(e.getMessage());
		} finally {
			// The content is released on every exit from this method, whether it succeeds or
			// throws.
			acquireLicenseRequest.getDRMContent().release();
		}
	}

	private boolean initiateSilentLicenseAcquisition(
			AcquireLicenseRequest acquireLicenseRequest) {
		try {
			DRMContent drmContent = acquireLicenseRequest.getDRMContent();
			DRMScheme contentDRMScheme = drmContent.getDRMScheme();
			DRMScheme drmScheme = acquireLicenseRequest.getDRMScheme();

			validateDRMSchemes(
					"%s does not support silent license acquisition",
					contentDRMScheme, drmScheme);
			validateDRMSchemeCombination(contentDRMScheme, drmScheme);

			final String laURL = drmContent
					.getMetaData(DRMMetaData.RI_URL_SILENT);
			if (laURL == null) {
				throw new DRMAgentException(
						"Could not retrieve LA URL, received null");
			}

			String challenge = drmContent.retrieveChallenge(
					acquireLicenseRequest.getDRMScheme(),
					acquireLicenseRequest.getCustomData());
			if (challenge == null) {
				throw new DRMAgentException(
						"Error generating challenge, received null");
			}

			// After validation the allowed pairs are PLAYREADY/PLAYREADY, WMDRM/PLAYREADY and
			// WMDRM/WMDRM. The first two take this PlayReady handler and only WMDRM content
			// requested as WMDRM takes the WMDRM handler.
			if (contentDRMScheme == DRMScheme.PLAYREADY
					|| ((contentDRMScheme == DRMScheme.WMDRM) && drmScheme == DRMScheme.PLAYREADY)) {

				// The flag starts true and is cleared only by the handler's error callback.
				// Reading it right after acquireLicense returns captures just the errors reported
				// before that return.
				final AtomicBoolean success = new AtomicBoolean(true);
				PlayReadyDRMLicenseAcquisitionHandler playreadyLAHandler = new PlayReadyDRMLicenseAcquisitionHandler() {

					@Override
					protected void error(String message, Exception exception) {
						success.set(false);
					}

					@Override
					protected void licenseInstalled() {
						super.licenseInstalled();
					}

				};
				playreadyLAHandler.acquireLicense(acquireLicenseRequest
						.getDRMContent(), new URL(laURL), challenge);
				return success.get();
			} else if (contentDRMScheme == DRMScheme.WMDRM) {
				final AtomicBoolean success = new AtomicBoolean(true);

				WMDRMLicenseAcquisitionHandler wmdrmLAHandler = new WMDRMLicenseAcquisitionHandler() {

					@Override
					protected void error(String message, Exception exception) {
						success.set(false);
					}

					@Override
					protected void licenseInstalled() {
						super.licenseInstalled();
					}

				};
				wmdrmLAHandler.acquireLicense(acquireLicenseRequest
						.getDRMContent(), new URL(laURL), challenge);
				return success.get();
			}

		} catch (DRMAgentException e) {
			throw e;
		} catch (Exception e) {
			throw new DRMAgentException(e.getMessage());
		} finally {
			acquireLicenseRequest.getDRMContent().release();
		}
		return false;
	}

	/**
	 * Native codes map as -4 to NO_RIGHTS and -6 to UNTRUSTED_TIME; any other value, including 0,
	 * becomes GENERAL_DRM_ERROR.
	 */
	private DRMError resolveDRMError(int errorCode) {
		DRMError drmError;
		switch (errorCode) {
		case -4:
			drmError = DRMError.NO_RIGHTS;
			break;
		case -6:
			drmError = DRMError.UNTRUSTED_TIME;
			break;
		default:
			drmError = DRMError.GENERAL_DRM_ERROR;
			break;
		}
		return drmError;
	}

	/**
	 * HLS, Smooth Streaming, PLAYREADY_ASF and PLAYREADY_ENVELOPE map to PLAYREADY. PIFF and any
	 * other unlisted format throw IllegalStateException, and a null format fails in the switch.
	 */
	private DRMScheme resolveDRMScheme(DRMContentFormat drmContentFormat) {
		DRMScheme drmScheme;
		switch (drmContentFormat) {
		case HTTP_LIVE_STREAMING:
		case SMOOTH_STREAMING:
		case PLAYREADY_ASF:
		case PLAYREADY_ENVELOPE:
			drmScheme = DRMScheme.PLAYREADY;
			break;
		case OMA20_DCF:
			drmScheme = DRMScheme.OMA_V20;
			break;
		case WINDOWS_MEDIA:
			drmScheme = DRMScheme.WMDRM;
			break;
		default:
			throw new IllegalStateException("Unhandled content format: "
					+ drmContentFormat);
		}
		return drmScheme;
	}

	private File retrieveProgressiveDownloadHeaderFile(
			ProgressiveDownloadHeader drmProgressiveDownloadHeader) {
		return drmProgressiveDownloadHeader.getPDFileLocation();
	}

	/**
	 * Recursion follows only the first variant at each level until it reaches a playlist with
	 * media segments. The first segment is downloaded with the argument 20000 if it is not already
	 * local. The result is null when a playlist has neither variants nor segments.
	 */
	private File retrieveProtectedHeaderFile(PlayList drmPlayList)
			throws IOException {
		File protectedHeaderFile = null;
		if (drmPlayList.hasVariantPlayList()) {
			PlayList variantPlayList = (PlayList) drmPlayList.getVariantPlayLists()
					.get(0);
			return retrieveProtectedHeaderFile(variantPlayList);
		} else if (drmPlayList.hasMediaSegments()) {
			MediaSegment drmMediaSegment = drmPlayList.getMediaSegment(0);
			if (!drmMediaSegment
					.hasLocalMediaSegment()) {
				drmMediaSegment
						.retrieveSegment(20000);
			}
			protectedHeaderFile = drmMediaSegment
					.getmMediaSegmentFileLocation();
		} else {
			DRMUtilities.d(TAG,
					"Protected header file could not be resolved");
		}

		return protectedHeaderFile;
	}

	private boolean signalDelegatedLicenseAcquisition(
			final AcquireLicenseRequest acquireLicenseRequest,
			final String challenge, final URL url) {
		// Each delegated request gets its own thread, which is never joined, so the caller cannot
		// wait for it or see its errors.
		Thread thread = new Thread() {

			@Override
			public void run() {
				final DRMContent drmContent = acquireLicenseRequest
						.getDRMContent();
				acquireLicenseRequest.getDRMLicenseAcquisitionHandler()
						.acquireLicense(drmContent, url, challenge);
			}
		};
		thread.start();
		return true;
	}

	private void signalRightsInstalled(final URI uri) {
		if (mDRMCallbackListenerSet.isEmpty()) {
			return;
		}
		Thread callbackThread = new Thread() {

			@Override
			public void run() {
				for (DRMCallbackListener drmCallbackListener : mDRMCallbackListenerSet) {
					try {
						drmCallbackListener.contentActivated(uri);
					} catch (Throwable ex) {
						DRMUtilities
								.e(
										TAG,
										"Error occurred while invoking callback on "
												+ drmCallbackListener + " : "
												+ ex.getMessage(), ex);
					}
				}
			}
		};

		callbackThread.start();
	}

	private void validateDRMSchemeCombination(DRMScheme contentDRMScheme,
			DRMScheme drmScheme) {
		DRMUtilities.d(TAG, "Content DRM Scheme: " + contentDRMScheme);
		DRMUtilities.d(TAG, "Requested DRM Scheme: " + drmScheme);
		if ((contentDRMScheme == DRMScheme.PLAYREADY && (drmScheme != DRMScheme.PLAYREADY))) {
			throw new DRMAgentException(
					"Content protected with PlayReady can only be licensed using PlayReady");
		}

	}

	/**
	 * The message is formatted with the first scheme that is not PLAYREADY or WMDRM; for example
	 * CLEARTEXT gives "CLEARTEXT does not support silent license acquisition". A null scheme fails
	 * in the switch.
	 */
	private void validateDRMSchemes(String message, DRMScheme... anExpectedArray) {
		for (DRMScheme expected: anExpectedArray) {
			switch (expected) {
			case PLAYREADY:
			case WMDRM: {
				break;
			}
			default: {
				throw new DRMAgentException(String.format(message, expected));
			}
			}
		}
	}

	@Override
	public boolean acquireLicense(
			AcquireLicenseRequest acquireLicenseRequest) {

		DRMUtilities.DEFENSE("acquireLicenseRequest", acquireLicenseRequest);

		LicenseAcquisitionMode licenseAcquisitionMode = acquireLicenseRequest
				.getLicenseAcquisitionMode();
		switch (licenseAcquisitionMode) {
		case DELEGATED_LICENSE_ACQUISITION:
			return initiateDelegatedAcquisition(acquireLicenseRequest);
		case SILENT_LICENSE_ACQUISITION:
			return initiateSilentLicenseAcquisition(acquireLicenseRequest);
		default:
			throw new IllegalStateException(
					"Unhandled license acquisition mode: "
							+ licenseAcquisitionMode);
		}
	}

	public void addDRMCallbackListener(DRMCallbackListener drmCallbackListener) {
		DRMUtilities.DEFENSE("drmCallbackListener", drmCallbackListener);

		// Adding a listener that is already registered leaves a single entry, so it is notified
		// once per event.
		mDRMCallbackListenerSet.add(drmCallbackListener);
	}

	public DRMContent getDRMContent(URI uri,
			DRMContentFormat drmContentFormat) {
		// The scheme is resolved before the three-argument overload runs, so an unmapped format
		// surfaces as IllegalStateException rather than DRMAgentException.
		return getDRMContent(uri, drmContentFormat,
				resolveDRMScheme(drmContentFormat));
	}

	public DRMContent getDRMContent(URI uri,
			DRMContentFormat drmContentFormat, DRMScheme drmScheme) {
		DRMUtilities.DEFENSE("uri", uri);
		DRMUtilities.DEFENSE("drmContentFormat", drmContentFormat);
		DRMUtilities.DEFENSE("drmScheme", drmScheme);

		DRMUtilities.d(TAG, "Creating DRM content instance from URI: " + uri);
		DRMUtilities.d(TAG, "DRM content format: " + drmContentFormat);
		DRMUtilities.d(TAG, "DRM scheme: " + drmScheme);

		// Every exception raised in the branches, including FileNotFoundException and
		// UnsupportedOperationException, is logged and rethrown as a DRMAgentException that
		// carries only the message.
		try {
			switch (drmContentFormat) {
			case HTTP_LIVE_STREAMING: {
				ensureHttpURI(uri, drmContentFormat);
				ensureDRMScheme(drmScheme, DRMScheme.CLEARTEXT, DRMScheme.PLAYREADY);
				return handleHttpLiveStreamingURI(uri, drmContentFormat,
						drmScheme);
			}
			case SMOOTH_STREAMING: {
				ensureHttpURI(uri, drmContentFormat);
				ensureDRMScheme(drmScheme, DRMScheme.CLEARTEXT, DRMScheme.PLAYREADY);
				return handleSmoothStreamingURI(uri, drmContentFormat, drmScheme);
			}
			case PLAYREADY_ASF: {
				ensureDRMScheme(drmScheme, DRMScheme.CLEARTEXT, DRMScheme.PLAYREADY);
				return "http".equals(uri.getScheme()) ? handleProgressiveDownload(
						uri, drmContentFormat, drmScheme) : handleFileURI(uri,
						drmContentFormat, drmScheme);
			}
			case WINDOWS_MEDIA: {
				ensureDRMScheme(drmScheme, DRMScheme.CLEARTEXT, DRMScheme.WMDRM);
				return "http".equals(uri.getScheme()) ? handleProgressiveDownload(
						uri, drmContentFormat, drmScheme) : handleFileURI(uri,
						drmContentFormat, drmScheme);
			}
			case PIFF: {
				ensureDRMScheme(drmScheme, DRMScheme.CLEARTEXT, DRMScheme.PLAYREADY);
				// PIFF is accepted only as cleartext; a PLAYREADY request is refused here.
				if (drmScheme != DRMScheme.CLEARTEXT) {
					throw new UnsupportedOperationException(
							"Encrypted PIFF not yet supported");
				}
				return "http".equals(uri.getScheme()) ? handleProgressiveDownload(
						uri, drmContentFormat, drmScheme) : handleFileURI(uri,
						drmContentFormat, drmScheme);
			}
			default: {
				// PLAYREADY_ENVELOPE, OMA20_DCF and any other format are treated as local files
				// only.
				return handleFileURI(uri, drmContentFormat, drmScheme);
			}
			}
		} catch (Exception exception) {
			DRMUtilities.e(TAG, exception.getMessage(), exception);

			throw new DRMAgentException(exception.getMessage());
		}
	}

	public DRMContent getDRMContent(byte[] drmHeader,
			DRMContentFormat drmContentFormat, DRMScheme drmScheme) {
		DRMUtilities.DEFENSE("drmHeader", drmHeader);

		DRMUtilities.d(TAG, "Retrieving content information from DRM header");
		DRMUtilities.d(TAG, "DRM content format: " + drmContentFormat);
		DRMUtilities.d(TAG, "DRM scheme: " + drmScheme);

		// Unlike the URI overload, format and scheme are passed through here without null checks.
		return new DRMContent(drmContentFormat, drmScheme, drmHeader);
	}

	public DRMAgentVersionInfo getDRMVersion() {
		// A parsed version is cached for later calls. A null or non-matching native string leaves
		// the cache empty, so the bridge is queried again on the next call.
		if (mDRMAgentVersionInfo != null) {
			return mDRMAgentVersionInfo;
		}

		String versionString = DRMAgentNativeBridge.getDrmVersion();
		if (versionString != null) {

			// Group 2 is the text between the fixed product prefix and " - Build Date: ", and
			// group 4 is everything after it. A version written as "<prefix> 2.5 - Build Date: X"
			// therefore yields " 2.5", keeping the leading space, with build date "X".
			Pattern p = Pattern
					.compile("(VelroNex Inc. Multi DRM Agent)(.*)( - Build Date: )(.*)");
			Matcher m = p.matcher(versionString);
			if (m.matches()) {
				mDRMAgentVersionInfo = new DRMAgentVersionInfo(m.group(2), m
						.group(4));
			}
		}

		return mDRMAgentVersionInfo;
	}

	public void installLicense(DRMContentType drmContentType,
			InputStream licenseAcquisitionResponse) {
		DRMUtilities.DEFENSE("inputStream", licenseAcquisitionResponse);
		DRMUtilities.DEFENSE("contentType", drmContentType);

		try {
			// The whole response is buffered because the bridge needs its length along with the
			// stream. An IOException while copying is printed and swallowed, so the caller sees no
			// failure.
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

			DRMUtilities.copyStream(licenseAcquisitionResponse,
					byteArrayOutputStream);
			byte[] responseByteArray = byteArrayOutputStream.toByteArray();

			DRMAgentNativeBridge.installLicense(new ByteArrayInputStream(responseByteArray),
					responseByteArray.length, drmContentType);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void installLicense(InputStream licenseAcquisitionResponse,
			int licenseAcquisitionResponseLength,
			DRMContentType drmContentType) {
		DRMUtilities.DEFENSE("inputStream", licenseAcquisitionResponse);
		DRMUtilities.DEFENSE("contentType", drmContentType);

		// The caller's length is passed to the bridge unchanged, without being checked against the
		// stream.
		DRMAgentNativeBridge.installLicense(licenseAcquisitionResponse,
				licenseAcquisitionResponseLength, drmContentType);
	}

	public void onError(int drmError, String uri) {
		final URI removalURI;
		try {
			// A null URI is passed to listeners as null. An unparsable one is logged and the error
			// is dropped without notifying any listener.
			removalURI = uri == null ? null : new URI(uri);
		} catch (URISyntaxException e) {
			DRMUtilities.e(TAG, "Bad url received from native land: " + uri);
			return;
		}

		final DRMError drmErrorCallback = resolveDRMError(drmError);
		// A thread is started even when no listener is registered. An exception thrown by one
		// listener ends the loop, so later listeners miss that error.
		Thread callbackThread = new Thread() {
			@Override
			public void run() {
				for (DRMCallbackListener l : mDRMCallbackListenerSet) {
					l.errorReceived(drmErrorCallback, removalURI);
				}
			}
		};
		callbackThread.start();
	}

	@Override
	public void purgeDatabase(DRMPurgeOption drmPurgeOption) {
		DRMUtilities.DEFENSE("drmPurgeOption", drmPurgeOption);

		// ALL resets the license store and clears cached media, LICENSES only resets the store,
		// and EXPIRED_LICENSES runs the store cleanup. Any other option does nothing.
		switch (drmPurgeOption) {
		case ALL:
			DRMAgentNativeBridge.databaseStoreReset();
			MediaHelper.clearCachedFiles();
			break;

		case CACHED_FILES:
			MediaHelper.clearCachedFiles();
			break;

		case EXPIRED_LICENSES:
			DRMAgentNativeBridge.databaseStoreCleanup();
			break;

		case LICENSES:
			DRMAgentNativeBridge.databaseStoreReset();
			break;
		}
	}

	public void removeDRMCallbackListener(
			DRMCallbackListener drmCallbackListener) {
		DRMUtilities.DEFENSE("drmCallbackListener", drmCallbackListener);

		mDRMCallbackListenerSet.remove(drmCallbackListener);
	}

	public void setHTTPConnectionHelper(
			HTTPConnectionHelper mDRMHTTPConnectionHelper) {
		// The helper goes into a static field in DRMUtilities, so it affects every agent instance
		// and not just this one.
		DRMUtilities.mHTTPConnectionHelper = mDRMHTTPConnectionHelper;
	}

	/**
	 * The lock covers only this instance, while the bridge being shut down is shared statically.
	 */
	public synchronized void uninitialize() {
		DRMAgentNativeBridge.uninitialize();
	}

}
