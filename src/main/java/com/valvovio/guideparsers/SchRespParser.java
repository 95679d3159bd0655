/*
 * Requests the program schedule for every known channel between ConstValues.fromDateTime and
 * ConstValues.toDateTime from the DVR SOAP service. It reads the whole reply into memory and
 * parses it with ProgListHandler, which groups the schedules by channel and saves them to the
 * database.
 */
package com.valvovio.guideparsers;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.util.ByteArrayBuffer;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SchRespParser {

	private InputStream responseStream = null;
	String soapRequest;
	String channelIds = "";

	public void fetchSchedules()
	{

		// Reset on each call so that channel lists from earlier calls do not accumulate.
		channelIds = "";
		for (int i = 0; i < VectorData.items.size(); i++) {

			ChannelListObject clo = new ChannelListObject();
			clo = (ChannelListObject) VectorData.items.get(i);
			// Each channel in VectorData.items adds one element, so ids 5 and 9 give
			// "<int>5</int><int>9</int>"; with no channels the channelIds element is empty.
			channelIds += "<int>" + clo.channelId + "</int>";
		}

		soapRequest = "<?xml version='1.0' encoding='utf-8'?>"
				+ "<soap12:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap12='http://www.w3.org/2003/05/soap-envelope'>"
				+ "<soap12:Body>"
				+ "<getSchedule xmlns='http://tempuri.org/'>"
				+ "<exAcctId>"
				+ ConstValues.accountId
				+ "</exAcctId>"
				+ "<channelIds>" + channelIds + "</channelIds>" 
				+ "<fromDateTime>" + ConstValues.fromDateTime+ "</fromDateTime>" 
				+ "<toDateTime>" + ConstValues.toDateTime+ "</toDateTime>" 
				+ "</getSchedule>"
				+ "</soap12:Body>" 
				+ "</soap12:Envelope>";
		System.gc();

		try {
			UrlPost http = new UrlPost();
			System.gc();
			responseStream = http.post(soapRequest, new URL(
					ConstValues.dvrServiceUrl));
			BufferedInputStream instream = new BufferedInputStream(
					responseStream);
			// The buffer grows as chunks of up to 2048 bytes are appended; read returns -1 at end
			// of stream, which ends the loop.
			ByteArrayBuffer baf = new ByteArrayBuffer(2048);
			int current = 0;
			byte[] buffer = new byte[2048];

			// read the whole response into memory before parsing
			while ((current = instream.read(buffer, 0, buffer.length)) > 0) {
				baf.append(buffer, 0, current);
			}

			// Closing the buffered wrapper also closes responseStream; the finally block closes it
			// again and ignores any error.
			instream.close();
			ByteArrayInputStream bais = new ByteArrayInputStream(
					baf.toByteArray());
			BufferedInputStream bufInstream = new BufferedInputStream(bais);

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			ProgListHandler sDataReceiver = new ProgListHandler();
			xr.setContentHandler(sDataReceiver);

			// ProgListHandler saves only when getScheduleResponse closes, so a parse error before
			// then stores nothing in the database, though VectorData.channelLists keeps what was
			// grouped so far.
			xr.parse(new InputSource(bufInstream));

			bufInstream.close();
			bais.close();
			baf.clear();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (responseStream != null) {
				try {
					responseStream.close();
				} catch (Exception e) {
				}
			}
		}

	}
}
