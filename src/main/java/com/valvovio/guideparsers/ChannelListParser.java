/*
 * Requests the account's channel lineup from the DVR web service with a SOAP 1.2 getChannelLineup
 * call and streams the reply through ChannelListXMLHandler. Nothing is returned: results land in
 * the static VectorData collections the handler fills. Any network or parse failure is printed and
 * swallowed, which leaves whatever the handler had reached so far.
 */
package com.valvovio.guideparsers;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ChannelListParser {

	InputStream responseStream;

	String requestXml;

	public void fetchChannelList() {
			
		// ConstValues.accountId must be set before this call; it is placed into the request text
		// as it stands.
		requestXml = "<?xml version='1.0' encoding='utf-8'?><soap12:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap12='http://www.w3.org/2003/05/soap-envelope'><soap12:Body><getChannelLineup xmlns='http://tempuri.org/'><exAcctId>"
				+ ConstValues.accountId + "</exAcctId></getChannelLineup></soap12:Body></soap12:Envelope>";

		try {
			UrlPost post = new UrlPost();
			URL url = new URL(ConstValues.dvrServiceUrl);
			responseStream = post.postXml(requestXml,url);
			SAXParserFactory spf = SAXParserFactory.newInstance(); 
			SAXParser sp = spf.newSAXParser(); 
			XMLReader xr = sp.getXMLReader(); 
			ChannelListXMLHandler theXMLHandler = new ChannelListXMLHandler();
			xr.setContentHandler(theXMLHandler);
			InputSource is = new InputSource(responseStream); 
			xr.parse(is);  
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
