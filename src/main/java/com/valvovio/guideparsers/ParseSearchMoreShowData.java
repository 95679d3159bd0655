/*
 * Searches the guide by program title. It builds a getProgramScheduleByTitle SOAP request around
 * the escaped title, posts it to the DVR service and hands the reply to SearchShowmoreSaxHandler.
 * Failures are printed, and the finally block closes and clears the response stream when one was
 * opened.
 */
package com.valvovio.guideparsers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ParseSearchMoreShowData {

	String result;
	InputStream responseStream;

	public String searchShowsByTitle(String programName)
	{
			try {
				result = "";
				// escape markup characters so the title cannot alter the request
				String escapedName = String.valueOf(programName).replace("&", "&amp;")
						.replace("<", "&lt;").replace(">", "&gt;");
				// escapedName comes from String.valueOf, so a null title is sent as the text
				// "null" rather than failing.
				String	 requestXml = ConstValues.soapPrefix +
						"<getProgramScheduleByTitle xmlns='http://tempuri.org/'><programTitle>"+escapedName+"</programTitle></getProgramScheduleByTitle>" +
										ConstValues.soapSuffix;

					UrlPost post = new UrlPost();
					URL url = new URL(ConstValues.dvrServiceUrl);
					responseStream = post.postXml(requestXml,url);
					SAXParserFactory spf = SAXParserFactory.newInstance(); 
					SAXParser sp = spf.newSAXParser(); 
					XMLReader xr = sp.getXMLReader(); 
					SearchShowmoreSaxHandler res = new SearchShowmoreSaxHandler();
					xr.setContentHandler(res);
					InputSource is = new InputSource(responseStream); 
					xr.parse(is);  
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (responseStream != null) {
					try {
						responseStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Cleared so that a later call on the same object does not close the old
					// stream again.
					responseStream = null;
				}
			}
				return result;
			}
	}
