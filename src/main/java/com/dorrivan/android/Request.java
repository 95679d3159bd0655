/*
 * Holds one fully built hit URL plus its headers and performs a single GET when send is called
 * from the processor thread; failures are swallowed, so a failed hit is dropped.
 */
package com.dorrivan.android;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

class Request {

	private String localeID;
	private boolean ssl;
	private String requestString;
	private String userAgent;

	public Request(String rs, String ua, String id, boolean s) {
		requestString = rs;
		userAgent = ua;
		localeID = id;
		ssl = s;
	}

	/**
	 * The https branch only casts to HttpsURLConnection; the URL scheme, which makeRequest derives
	 * from the same ssl flag, decides the connection type.
	 */
	private HttpURLConnection openConnection(String s) throws IOException {
		URL url = new URL(s);
		HttpURLConnection urlConnection;

		if(ssl) {
			HttpsURLConnection httpsConnection = (HttpsURLConnection)url.openConnection();
			urlConnection = httpsConnection;
		} else
			urlConnection = (HttpURLConnection)url.openConnection();

		return urlConnection;	
	}

	public void send() {
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = openConnection(requestString);

			// Set connection properties
			urlConnection.setConnectTimeout(5000);
			// Both connect and read time out after 5 seconds, bounding how long the single sender
			// thread stalls on one hit.
			urlConnection.setReadTimeout(5000);
			urlConnection.setRequestProperty("User-Agent", userAgent);
			urlConnection.setRequestProperty("Accept-Language", localeID);

			// Reading the response code performs the request
			urlConnection.getResponseCode();

		} catch (Exception e) {
		} finally {
			// Runs after success or failure to release the connection.
			if (urlConnection != null)
				urlConnection.disconnect();
		}
	}
}
