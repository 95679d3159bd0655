/*
 * Mutable static settings shared by the guide parsers: account and device identity, SOAP envelope
 * pieces, service addresses, date range, favourites and channel flags. Nothing here is
 * synchronized, and the empty strings stay empty until other code assigns them.
 */
package com.valvovio.guideparsers;

import java.util.ArrayList;

public class ConstValues {

	public static String userName = "";
	public static String password = "";
	public static String accountId = "";
	public static String deviceId = "";
	/**
	 * soapPrefix and soapSuffix wrap a body element into a full SOAP 1.2 envelope, as
	 * ParseSearchMoreShowData uses them.
	 */
	public static String soapPrefix = "<?xml version='1.0' encoding='utf-8'?><soap12:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap12='http://www.w3.org/2003/05/soap-envelope'><soap12:Body>";
	public static String soapSuffix = "</soap12:Body></soap12:Envelope>";

	public static String identityServiceUrl = "https://webservices.tv.example/TTVIDWS/ttvidentity.asmx";
	// The guide service's address is the system property "optik.dvrServiceUrl" when set.
	public static String dvrServiceUrl = System.getProperty("optik.dvrServiceUrl", "https://webservices.tv.example/DVRWS/DVR.asmx");
	public static String fromDateTime = "";
	public static String toDateTime = "";
	
	public static ArrayList favorites = new ArrayList();
	public static String regionCode = "";
	public static boolean [] blockedChannelFlags = {false, true, true};
	public static boolean [] hiddenChannelFlags = {false, true, true};
	public static String salt = "SALT_PLACEHOLDER";
	public static boolean debugEnabled = true;

	public static int retryCount = 0;

	public static int timeoutSeconds = 0;
	
	public static int maxRecordings = 0;

}
