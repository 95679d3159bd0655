/*
 * Sends record requests to the DVR SOAP service and parses the replies with SAX. scheduleRecording
 * and updateRecording build the same record body from a start time in epoch milliseconds and post
 * it to ConstValues.dvrServiceUrl through UrlPost. scheduleRecording hands the response to
 * ConflictParseHandler, and updateRecording hands it to SetRecordingHandler. Apart from the status
 * string that scheduleRecording returns, results travel through static fields. Both methods share
 * the responseStream field, which closeResponse closes and clears after each call.
 */
package com.valvovio.guideparsers;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RecordHandler {
	InputStream responseStream ;
	/**
	 * These are public static, so their values are shared by all instances and persist between
	 * calls; none is assigned in this class.
	 */
	public static String conflictCode;
	public static String conflictTitle;
	public static String conflictProgram;
	public static String conflictDetail;
	public static String conflictResult;

	public String scheduleRecording(int programId, String startTime,
			String channelGuid, int channelNumber, String keepUntil,
			String showType, String airDomain, int hardPadEndSeconds,
			String recType) {


	// Turns epoch milliseconds into a GMT timestamp, so "60000" becomes "1970-01-01T00:01:00"; a
	// non-numeric startTime throws NumberFormatException before the try, so the caller gets the
	// exception instead of "fail".
	SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss");
	Date parsedDate ;
	dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	long start = Long.parseLong(startTime);
	parsedDate = new Date(start);
	startTime = dateFormat.format(parsedDate);


	StringBuilder soapRequestBuilder = new StringBuilder();

	// Values are concatenated into the markup unchanged, so each must already be valid XML text.
	soapRequestBuilder
			.append(ConstValues.soapPrefix)
			.append("<record xmlns='http://tempuri.org/'>")
			.append("<exAcctId>" + ConstValues.accountId
					+ "</exAcctId>")
			.append("<scheduleSlot>")
			.append("<Program><Id>" + programId + "</Id></Program>")
			.append("<StartTime>" + startTime + "</StartTime>")
			.append("<Channel><Guid>" + channelGuid + "</Guid>")
			.append("<ChannelNumber>" + channelNumber
					+ "</ChannelNumber></Channel></scheduleSlot>")
			.append("<keepUntil>" + keepUntil + "</keepUntil>")
			.append("<showType>" + showType + "</showType>")
			.append("<airDomain>" + airDomain + "</airDomain>")
			.append("<hardPadEndSeconds>" + hardPadEndSeconds
					+ "</hardPadEndSeconds>")
			.append("<single_or_series>" + recType
					+ "</single_or_series></record>")
			.append(ConstValues.soapSuffix);

	try {

		UrlPost http = new UrlPost();
		responseStream = http.post(soapRequestBuilder.toString(),
				new URL(ConstValues.dvrServiceUrl));

		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();
		xr.setContentHandler(new ConflictParseHandler());
		xr.parse(new InputSource(responseStream));

	
	} catch (Exception e) {

		Log.e("Error in stream :", e.toString());
		// Any failure in posting or parsing returns "fail"; the finally block still closes the
		// stream.
		return "fail";
	} finally {
		closeResponse();
	}
	
	
	// conflictResult is not assigned here, so the returned value is whatever the static field
	// holds after parsing.
	return conflictResult;

}

	public void updateRecording(int programId, String startTime,
			String channelGuid, int channelNumber, String keepUntil, String showType,
			String airDomain, int hardPadEndSeconds, String recType) {

		// Cleared first, so if the request or the parse fails this stays null rather than holding
		// earlier conflicts.
		VectorData.conflicts = null;
		
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss");
		Date parsedDate;
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

		// Same conversion as in scheduleRecording; here too a non-numeric startTime throws out of
		// this method.
		long start = Long.parseLong(startTime);
		parsedDate = new Date(start);

		startTime = dateFormat.format(parsedDate);
		StringBuilder soapRequestBuilder = new StringBuilder();
		
		soapRequestBuilder
				.append(ConstValues.soapPrefix)
				.append("<record xmlns='http://tempuri.org/'>")
				.append("<exAcctId>" + ConstValues.accountId
						+ "</exAcctId>")
				.append("<scheduleSlot>")
				.append("<Program><Id>" + programId + "</Id></Program>")
				.append("<StartTime>" + startTime + "</StartTime>")
				.append("<Channel><Guid>" + channelGuid + "</Guid>")
				.append("<ChannelNumber>" + channelNumber
						+ "</ChannelNumber></Channel></scheduleSlot>")
				.append("<keepUntil>" + keepUntil + "</keepUntil>")
				.append("<showType>" + showType + "</showType>")
				.append("<airDomain>" + airDomain + "</airDomain>")
				.append("<hardPadEndSeconds>" + hardPadEndSeconds
						+ "</hardPadEndSeconds>")
				.append("<single_or_series>" + recType
						+ "</single_or_series></record>").append(
						ConstValues.soapSuffix);
		
		try {

			UrlPost http = new UrlPost();
			responseStream = http.post(soapRequestBuilder.toString(),
					new URL(ConstValues.dvrServiceUrl));

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(new SetRecordingHandler());
			xr.parse(new InputSource(responseStream));

		} catch (Exception e) {

			// Errors are only logged; this method reports nothing to its caller.
			Log.e("Error in stream :", e.toString());
		} finally {
			closeResponse();
		}

	}

	/**
	 * Setting the field to null makes a second call do nothing; a failed close is logged and the
	 * field is still cleared.
	 */
	private void closeResponse() {
		if (responseStream != null) {
			try {
				responseStream.close();
			} catch (IOException e) {
				Log.e("Error closing stream :", e.toString());
			}
			responseStream = null;
		}
	}
}
