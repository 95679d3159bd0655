package com.valvovio.guideparsers;

import android.os.AsyncTask;

import android.util.Log;

import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Base of the GuideManager tasks: run does the service calls off the main thread, and its result
 * goes back to GuideManager, which hands it to the callback the task was started with.
 */
abstract class GuideTask extends AsyncTask {
	protected final GuideManager manager;

	GuideTask(GuideManager manager) {
		this.manager = manager;
	}

	protected abstract Object run();

	@Override
	protected Object doInBackground(Object... params) {
		return run();
	}

	@Override
	protected void onPostExecute(Object result) {
		manager.onTaskResult(this, result);
	}

	/**
	 * Posts one operation of the DVR service for the account and reads the EventState of its reply
	 * into RecordHandler.conflictResult, which is returned; "fail" when the call itself fails.
	 */
	static String postOperation(String operation, String fields) {
		RecordHandler.conflictResult = null;
		String request = ConstValues.soapPrefix + "<" + operation + " xmlns='http://tempuri.org/'><exAcctId>"
				+ ConstValues.accountId + "</exAcctId>" + fields + "</" + operation + ">" + ConstValues.soapSuffix;
		try {
			XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			xr.setContentHandler(new ConflictParseHandler());
			xr.parse(new InputSource(new UrlPost().post(request, new URL(ConstValues.dvrServiceUrl))));
		} catch (Exception e) {
			Log.e("GuideTask", operation + " failed", e);
			return "fail";
		}
		return RecordHandler.conflictResult;
	}
}
