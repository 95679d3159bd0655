/*
 * Fetches details for one program id. A getProgramDetails SOAP request carrying the id is posted
 * to the DVR service, and the reply is parsed by ProgramInfoHandler. Errors are printed and
 * swallowed, and the finally block closes the response stream when one was opened.
 */
package com.valvovio.guideparsers;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ProgDescription {

	InputStream responseStream;
	String description;

	{
		// This instance initializer makes description start as an empty string for every object.
		description = "";
	}

	public void fetchProgramDescription(int programId) {

		// The id is an int, so its decimal text needs no escaping inside the XML.
		String requestXml = "<?xml version='1.0' encoding='utf-8'?><soap12:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap12='http://www.w3.org/2003/05/soap-envelope'><soap12:Body><getProgramDetails xmlns='http://tempuri.org/'><programIds><string>"
				+ programId
				+ "</string></programIds></getProgramDetails></soap12:Body></soap12:Envelope>";

		try {
			UrlPost post = new UrlPost();
			URL url = new URL(
					ConstValues.dvrServiceUrl);
			responseStream = post.postXml(requestXml, url);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			ProgramInfoHandler res = new ProgramInfoHandler();
			xr.setContentHandler(res);
			InputSource is = new InputSource(responseStream);
			xr.parse(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (responseStream != null) {
				try {
					responseStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
}
