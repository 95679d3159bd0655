/*
 * Sends a request body by HTTP POST with a 15 second connect timeout and a 30 second read timeout,
 * and checks the status. It then reads the whole reply into memory and disconnects before
 * returning, so callers parse the returned stream after the connection is already closed. postXml
 * makes the same call.
 */
package com.valvovio.guideparsers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one SOAP 1.2 request and hands back the whole reply as a stream. A reply other than 2xx
 * throws IOException.
 */
public class UrlPost {

	public InputStream post(String request, URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/soap+xml; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(request.getBytes("UTF-8"));
			out.close();
			// Integer division keeps only the hundreds digit: 204 / 100 = 2 passes, while 302 or
			// 500 throw.
			if (connection.getResponseCode() / 100 != 2) {
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new ByteArrayInputStream(body.toByteArray());
		} finally {
			connection.disconnect();
		}
	}

	public InputStream postXml(String request, URL url) throws IOException {
		return post(request, url);
	}
}
