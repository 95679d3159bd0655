/*
 * Builds a SOAP 1.2 searchWithFilters request from the title and filter flags, posts it to
 * ConstValues.dvrServiceUrl through UrlPost, and streams the reply into SearchSaxHandler, which
 * fills VectorData.searchResults. Failures of the post or the parse are logged and swallowed, so
 * callers get no exception and learn the outcome only from the results map.
 */
package com.valvovio.guideparsers;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SearchParser {

	String lastRequest = "";

	public void search(String title, boolean isHd, boolean isNew) {
		// The booleans concatenate as true or false, the literal forms the XML body uses; only the
		// title passes through escapeXml.
		String searchRequest = "<?xml version='1.0' encoding='utf-8'?><soap12:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap12='http://www.w3.org/2003/05/soap-envelope'>"
				+ "<soap12:Body><searchWithFilters xmlns='http://tempuri.org/'><searchString>"
				+ escapeXml(title)
				+ "</searchString><onlyHD>"
				+ isHd
				+ "</onlyHD><onlyNew>"
				+ isNew
				+ "</onlyNew><searchCast>true</searchCast></searchWithFilters></soap12:Body></soap12:Envelope>";
		Log.e("Searchdata", searchRequest);
		try {
			UrlPost xmlPoster = new UrlPost();
			InputStream fXmlFile;
			URL myURL = new URL(ConstValues.dvrServiceUrl);
			fXmlFile = xmlPoster.post(searchRequest, myURL);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			SearchSaxHandler myXMLHandler = new SearchSaxHandler();
			xmlreader.setContentHandler(myXMLHandler);

			try {
				xmlreader.parse(new InputSource(fXmlFile));
			} finally {
				if (fXmlFile != null) {
					fXmlFile.close();
				}
			}
		} catch (Exception e) {
			Log.e("Post Error", e.toString());
			e.printStackTrace();
		}
	}

	// Escapes user text so it can be embedded in the SOAP request body
	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		// The ampersand is replaced first so that entities added afterwards are not escaped twice.
		// For example, "<" becomes "&lt;", not "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
