/*
 * Fetches a DVR account's scheduled and finished recordings over SOAP and feeds each response to a
 * SAX handler. Each method builds a request with ConstValues.accountId and simple set to false,
 * posts it to the DVR service, parses the reply and closes the stream in finally. Neither method
 * returns anything, and failures are only logged.
 */
package com.valvovio.guideparsers;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RecordTabPageSoapBuilders {

	public void fetchScheduledRecordings() {
		InputStream responseStream = null;
		StringBuilder soapRequestBuilder = new StringBuilder();

		soapRequestBuilder
				.append(ConstValues.soapPrefix)
				.append("<getScheduledRecordings xmlns='http://tempuri.org/'>")
				.append("<exAcctId>")
				.append(ConstValues.accountId)
				.append("</exAcctId><simple>false</simple></getScheduledRecordings>")
				.append(ConstValues.soapSuffix);

		UrlPost http = new UrlPost();

		try {

			responseStream = http.post(soapRequestBuilder.toString(),
					new URL(ConstValues.dvrServiceUrl));

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			// The handler is local, so anything it keeps only on itself is lost when this method
			// returns.
			ScheduledDataParsing sDataReceiver = new ScheduledDataParsing();
			xr.setContentHandler(sDataReceiver);

			xr.parse(new InputSource(responseStream));

		} catch (Exception e) {

			// A failed post or parse leaves the shared data as the handler left it, which may be
			// partly filled.
			Log.e("Error in stream :", e.toString());

		} finally {
			if (responseStream != null) {
				try {
					responseStream.close();
				} catch (Exception e) {
					Log.e("Error in stream :", e.toString());
				}
			}
		}
		

	}

	public void fetchRecordings() {
		InputStream responseStream = null;
		StringBuilder soapRequestBuilder = new StringBuilder();

		soapRequestBuilder
				.append(ConstValues.soapPrefix)
				.append("<getRecordings xmlns='http://tempuri.org/'>")
				.append("<exAcctId>")
				.append(ConstValues.accountId)
				.append("</exAcctId><simple>false</simple></getRecordings>")
				.append(ConstValues.soapSuffix);

		UrlPost http = new UrlPost();

		try {

			responseStream = http.post(soapRequestBuilder.toString(),
					new URL(ConstValues.dvrServiceUrl));

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			
			// RecordedDataParsing replaces VectorData.pendingItems at getRecordingsResult and adds
			// each recording to it and to VectorData.recordingsById, which is not cleared first.
			RecordedDataParsing rDataReceiver = new RecordedDataParsing();
			xr.setContentHandler(rDataReceiver);
			xr.parse(new InputSource(responseStream));

		} catch (Exception e) {

			Log.e("Error in stream :", e.toString());

		} finally {
			if (responseStream != null) {
				try {
					responseStream.close();
				} catch (Exception e) {
					Log.e("Error in stream :", e.toString());
				}
			}
		}

	}

}
