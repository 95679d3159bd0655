/*
 * Collects tracking variables held as public fields and turns each track call into a hit URL that
 * a single background thread sends over HTTP. Variable names are looked up by reflection through a
 * name-to-Field map, so the string lists built in the constructor decide which fields are read,
 * overridden and sent. track optionally swaps in per-call overrides, lets a delegate adjust
 * fields, builds the query string, queues a Request on a static list shared by all instances, then
 * restores the overridden values and clears the one-shot link fields.
 */
package com.dorrivan.android;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

public class AppMeasurement {

	private static final String DEBUG_TAG = "Dorrivan App Measurement Debug";
	/**
	 * Shared instance handed out by getInstance; the public constructor can still create further
	 * instances, and they all feed the same static request queue.
	 */
	private static AppMeasurement singletonInstance = null;
	
	private Application application = null;
	/**
	 * Set internally on each hit: pe, pev1 and pev2 by handleLinkTracking and resolution by
	 * handleTechnology, then sent like any other account variable.
	 */
	private String pe, pev1, pev2, resolution;
	/**
	 * These names are always appended to linkTrackVars, so a link hit that filters variables still
	 * carries them.
	 */
	private String[] requiredVarList;
	private ArrayList accountVarList, accountConfigList;
	/**
	 * Maps each variable name to its reflected Field; names with no matching field are absent, so
	 * reads return null and writes are ignored.
	 */
	private Map accountVars;
	/**
	 * Static FIFO queue shared by every instance and the single processor thread; all access
	 * synchronizes on the list itself.
	 */
	static LinkedList requestList;
	
	public AppMeasurementDelegate delegate;
	public boolean ssl;
	public boolean linkLeaveQueryString;
	public boolean debugTracking;
	public boolean usePlugins;
	private String version;
	public String userAgent, visitorID, charSet;
	
	public String account, dc, trackingServer, trackingServerSecure, visitorNamespace, dynamicVariablePrefix, pageName;
	public String currencyCode, purchaseID, campaign, events, products, state, zip, channel, server, hier1, hier2, hier3, hier4, hier5;
	public String transactionID, pageURL, pageType, referrer;
	public String linkURL, linkName, linkType, linkTrackVars, linkTrackEvents;
	public String eVar1, eVar2, eVar3, eVar4, eVar5,  prop1,  prop2,  prop3,  prop4,  prop5;
	public String eVar6, eVar7, eVar8, eVar9, eVar10, prop6, prop7, prop8, prop9, prop10;
	public String eVar11, eVar12, eVar13, eVar14, eVar15, prop11, prop12, prop13, prop14, prop15;
	public String eVar16, eVar17, eVar18, eVar19, eVar20, prop16, prop17, prop18, prop19, prop20;
	public String eVar21, eVar22, eVar23, eVar24, eVar25, prop21, prop22, prop23, prop24, prop25;
	public String eVar26, eVar27, eVar28, eVar29, eVar30, prop26, prop27, prop28, prop29, prop30;
	public String eVar31, eVar32, eVar33, eVar34, eVar35, prop31, prop32, prop33, prop34, prop35;
	public String eVar36, eVar37, eVar38, eVar39, eVar40, prop36, prop37, prop38, prop39, prop40;
	public String eVar41, eVar42, eVar43, eVar44, eVar45, prop41, prop42, prop43, prop44, prop45;
	public String eVar46, eVar47, eVar48, eVar49, eVar50, prop46, prop47, prop48, prop49, prop50;
	
	/**
	 * Lazily creates the instance on first call; later calls ignore the app argument.
	 */
	public static AppMeasurement getInstance(Application app)
	{
		if(singletonInstance == null)
			singletonInstance = new AppMeasurement(app);
		
		return singletonInstance;	
	}
	
	public AppMeasurement(Application app) {
		
		application = app;

		// Required Variables, always included when link track vars are set
		requiredVarList = new String[] {"dynamicVariablePrefix","visitorID","charSet","visitorNamespace","pageName","pageURL","referrer","currencyCode","pe","pev1","pev2"};
		
		// Regular Variables
		accountVarList = new ArrayList();
		// List order is the order parameters appear in the query string; this list must be
		// complete before setupAccountVars reads it.
		accountVarList.addAll(Arrays.asList(requiredVarList));
		accountVarList.addAll(Arrays.asList(new String[] {"purchaseID","channel","server","pageType","transactionID","campaign","state","zip","events","products"}));
		for(int i = 1; i <= 5; ++i) accountVarList.add("hier" + i);
		for(int i = 1; i <= 50;++i) accountVarList.add("prop" + i);
		for(int i = 1; i <= 50;++i) accountVarList.add("eVar" + i);
		accountVarList.add("resolution");

		// Config Variables
		accountConfigList = new ArrayList(Arrays.asList(new String[] {"linkURL","linkName","linkType","linkTrackVars","linkTrackEvents","dc","trackingServer","trackingServerSecure","userAgent"}));

		// Set Default Settings
		setupAccountVars();
		ssl = false;
		linkLeaveQueryString = false;
		debugTracking = false;
		usePlugins = false;
		// Built from the OS release, locale and application label/version, so application must
		// already be assigned.
		userAgent = getDefaultUserAgent();
		visitorID = getDefaultVisitorID();
		charSet = getDefaultCharSet();
		delegate = null;
		version = "JAN-1.0";

		// Start The Request Processor If Not Yet Running
		if(requestList == null) {
			// Starts the sender thread only once per process, because requestList is static and
			// non-null after the first construction.
			startRequestProcessor();
		}
	}

	/**
	 * URL-encodes with UTF-8; null stays null, and an encoding failure returns an empty string.
	 */
	private String escape(String str) {
		String escapedString = "";
		try {
			escapedString = (str == null) ? null : URLEncoder.encode(str, getDefaultCharSet());
		} catch (UnsupportedEncodingException e) { }

		return escapedString;
	}

	/**
	 * Inverse of escape with the same null and failure behaviour; used only for debug logging.
	 */
	private String unescape(String str) {
		String unescapedString = "";
		try {
			unescapedString = (str == null) ? null : URLDecoder.decode(str, getDefaultCharSet());
		} catch (UnsupportedEncodingException e) { }

		return unescapedString;
	}

	/**
	 * Reads the field by reflection; an unknown name leaves f null, the resulting exception is
	 * caught, and null is returned.
	 */
	private String getAccountVar(String varName) {
		String accountVar = null;
		Field f = (Field)accountVars.get(varName);

		try { accountVar = (String)f.get(this); }
		catch (Exception e) {}

		return accountVar;
	}

	/**
	 * Yields "label/versionName", or an empty string if the package lookup fails.
	 */
	private String getApplicationID() {
		String appID = "";

		try {
			PackageManager pm = application.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(application.getPackageName(), 0);
			PackageInfo pi = pm.getPackageInfo(application.getPackageName(), 0);
			appID = (String)pm.getApplicationLabel(ai) + "/" + pi.versionName;
		} catch (PackageManager.NameNotFoundException e) { }

		return appID;
	}

	/**
	 * Language plus lowercased country, e.g. en/US gives "en-us"; sent as Accept-Language and in
	 * the user agent.
	 */
	private String getCurrentLocaleID() {
		Locale loc = application.getResources().getConfiguration().locale;
		return loc.getLanguage() + '-' + loc.getCountry().toLowerCase();
	}

	private String getDefaultCharSet() {
		return "UTF-8";
	}

	private String getDefaultUserAgent() {
		return String.format("Mozilla/5.0 (Linux; U; Android %s; %s; %s) %s", Build.VERSION.RELEASE, getCurrentLocaleID(), Build.DEVICE, getApplicationID());
	}

	/**
	 * Uses the device's ANDROID_ID; any exception keeps the fallback string.
	 */
	private String getDefaultVisitorID() {
		String defaultID = "000000000000000";

		try {
			defaultID = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) { }

		return defaultID;
	}

	/**
	 * Produces "day/month/year h:m:s weekday offset"; Calendar months count from 0, so March is 2,
	 * Sunday becomes 0, and the offset is negated minutes, e.g. UTC+2 gives 7200000 ms, then 120,
	 * then -120.
	 */
	private String getFormattedTimestamp() {
		Calendar cal = new GregorianCalendar();

		return String.format("%d/%d/%d %d:%d:%d %d %d",
				cal.get(Calendar.DAY_OF_MONTH),
				cal.get(Calendar.MONTH),
				cal.get(Calendar.YEAR),
				cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE),
				cal.get(Calendar.SECOND),
				(cal.get(Calendar.DAY_OF_WEEK) - 1),
				(((cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 60000) * -1)
		);
	}

	/**
	 * Walks accountVarList in order, emitting "&name=value" for each set variable under its short
	 * wire name, filtered by linkTrackVars and linkTrackEvents only when linkType is set.
	 */
	private String getQueryString() {
		String qs = "";
		String tv = null;
		String tev = null;

		if(isSet(linkType)) {
			tv = linkTrackVars;
			tev = linkTrackEvents;
		}

		// Will Force Required Link Vars and Resolution into Link Track Vars If Set
		if(isSet(tv)) {
			// linkTrackVars "prop1" becomes ",prop1,dynamicVariablePrefix,...,pev2,resolution,",
			// so comma-bounded lookups cannot match partial names.
			String[] reqVarList = { "resolution" };
			tv = String.format(",%s,%s,%s,",
					tv,
					joinArray(requiredVarList, ","),
					joinArray(reqVarList, ",")
			);
		}

		// Wrap trackEvents In Commas For Later Search Use
		if(isSet(tev))
			tev = ',' + tev + ',';

		// Build The String For The Complete Hit
		for(int i = 0; i < accountVarList.size(); ++i) {
			String varName = (String)accountVarList.get(i);
			String accountVarValue = getAccountVar(varName);
			String prefix = null;
			String num = null;

			// Splits names like "prop12" into "prop" and "12"; for "pageName" the tail "Name"
			// fails isNumber, so no renaming happens.
			if(varName.length() > 4) {
				prefix = varName.substring(0, 4);
				num = varName.substring(4);
			}

			if(isSet(accountVarValue)) {
				String commaBookendedVarName = ','+varName+',';
				// Under a link filter, any variable not listed in tv is dropped.
				if(isSet(tv) && tv.indexOf(commaBookendedVarName) == -1) continue;

				if(varName.equals("dynamicVariablePrefix")){varName="D";}
				else if(varName.equals("visitorID")){varName="vid";}
				else if(varName.equals("pageURL")){varName="g";}
				else if(varName.equals("referrer")){varName="r";}
				else if(varName.equals("charSet")){varName="ce";}
				else if(varName.equals("visitorNamespace")){varName="ns";}
				else if(varName.equals("currencyCode")){varName="cc";}
				else if(varName.equals("channel")){varName="ch";}
				else if(varName.equals("transactionID")){varName="xact";}
				else if(varName.equals("campaign")){varName="v0";}
				else if(varName.equals("resolution")){varName="s";}
				else if(varName.equals("events")) {
					// Keeps only listed events: events "event1,event2" with tev ",event2," leaves
					// "event2"; if none match the value becomes empty and is skipped below.
					if(isSet(tev)) {
						String[] evs = accountVarValue.split(",");
						accountVarValue = "";
						for(int j = 0; j < evs.length; ++j)
							if(tev.indexOf(','+evs[j]+',') != -1)
								accountVarValue = accountVarValue + (isSet(accountVarValue) ? ',' : "") + evs[j];
					}
				}
				else if(isNumber(num)) {
					// prop7 becomes c7, eVar3 becomes v3, hier2 becomes h2.
					if(prefix.equals("prop"))      varName = "c" + num;
					else if(prefix.equals("eVar")) varName = "v" + num;
					else if(prefix.equals("hier")) {
						varName = "h" + num;
						// Hierarchy values are cut to their first 255 characters.
						if(accountVarValue.length() > 255) accountVarValue = accountVarValue.substring(0, 255);
					}
				}

				// pev1 and pev2 are not escaped again because handleLinkTracking already escaped
				// them.
				if(isSet(accountVarValue))
					qs += String.format("&%s=%s", escape(varName), varName.length() > 3 && varName.substring(0, 3).equals("pev") ? accountVarValue : escape(accountVarValue));
			}
		}

		return qs;
	}

	/**
	 * Fills pe, pev1 and pev2 only when a link type and either a URL or a name are present;
	 * otherwise they keep their values, which track resets to null after each hit.
	 */
	private void handleLinkTracking() {
		String lt = linkType;
		String lu = linkURL;
		String ln = linkName;

		if(isSet(lt) && (isSet(lu) || isSet(ln))) {
			lt = lt.toLowerCase();
			// Only "d" and "e" survive, case-insensitively; "D" becomes "d", while "download"
			// becomes "o".
			if(!lt.equals("d") && !lt.equals("e")) lt = "o";

			if(isSet(lu) && !linkLeaveQueryString) {
				int i = lu.indexOf('?');
				if(i != -1) lu = lu.substring(0, i);
			}

			pe = "lnk_" + escape(lt);
			pev1 = escape(lu);
			pev2 = escape(ln);
		}
	}

	/**
	 * Records the current display size, e.g. "1080x1920", on every hit.
	 */
	private void handleTechnology() {
		DisplayMetrics dm = application.getResources().getDisplayMetrics();
		resolution = dm.widthPixels + "x" + dm.heightPixels;
	}

	/**
	 * Any parse failure, including a null argument, yields false.
	 */
	private boolean isNumber(String str) {
		boolean isNum = false;

		try {
			Integer.parseInt(str);
			isNum = true;
		} catch(Exception e) { }

		return isNum;
	}

	private boolean isSet(String str) {
		if(str == null || str.length() <= 0) return false;
		else return true;
	}

	/**
	 * Joins with the separator between items only, e.g. {"a","b"} gives "a,b"; an empty array
	 * gives "".
	 */
	private String joinArray(String[] sa, String seperator) {
		String joinedString = "";
		boolean firstRun = true;

		for(String s : sa) {
			if(!firstRun) joinedString += seperator;
			joinedString += s;
			firstRun = false;
		}

		return joinedString;
	}

	private void log(String s) {
		if(debugTracking)
			Log.d(DEBUG_TAG, s);
	}

	/**
	 * Appends each "&"-separated parameter, decoded, on its own indented line after the raw URL.
	 */
	private void logRequest(String qs) {
		String[] vars = qs.split("&");
		for(int i = 0; i < vars.length; ++i)
			qs += "\n\t"+unescape(vars[i]);

		log("\n" + DEBUG_TAG + ": " + qs);
	}

	/**
	 * Chooses the host, wraps qs in the AQB/AQE markers, builds the full hit URL and queues it for
	 * the sender thread.
	 */
	@SuppressWarnings("unchecked")
	private void makeRequest(String id, String qs) {
		String ts = trackingServer;
		String vn = visitorNamespace;
		String host, data, report;

		if(!isSet(ts)) {
			if(!isSet(vn)) {
				// With no namespace, it is taken from account up to the first comma, with '_' and
				// '.' turned into '-': "my_app.prod,x" gives "my-app-prod".
				int i = account.indexOf(',');
				vn = (i != -1) ? account.substring(0, i) : account;
				vn = vn.replace('_','-').replace('.','-');
			}

			String   tgt = "112";
			// dc "dc2" or "122", case-insensitively, selects the "122" host segment; anything else
			// keeps "112".
			if(isSet(dc)) {
				String lowerDc = dc.toLowerCase();
				if(lowerDc.equals("dc2") || lowerDc.equals("122")) tgt = "122";
			}

			host = String.format("%s.%s.2o7.net", vn, tgt);
		} else {
			// An explicit trackingServer wins; trackingServerSecure replaces it only when ssl is
			// on and it is set.
			host = (ssl && isSet(trackingServerSecure)) ? trackingServerSecure : ts;
		}

		data = String.format("AQB=1&ndh=1&%s&AQE=1", qs);
		report = String.format("%s://%s/b/ss/%s/0/%s/%s?%s", (ssl ? "https" : "http"), host, account, version, id, data);

		// Create the hit request
		Request req = new Request(report, userAgent, getCurrentLocaleID(), ssl);

		// Queue the request for the processor thread
		synchronized(requestList) {
			requestList.addLast(req);
			// Wakes the processor thread if it is waiting on the empty queue.
			requestList.notify();
		}

		// Log Debug Information As Needed
		if(debugTracking) logRequest(report);
	}

	/**
	 * Reflective write; an unknown name or a failed set is silently ignored.
	 */
	private void setAccountVar(String varName, String varValue) {
		Field f = (Field)accountVars.get(varName);

		try { f.set(this, varValue); }
		catch (Exception e) {}
	}
	
	/**
	 * Resolves every name in both lists to a declared field of the runtime class, skipping names
	 * with no field.
	 */
	private void setupAccountVars() {
		accountVars = new HashMap();
		ArrayList allVars = new ArrayList(accountVarList);
		allVars.addAll(accountConfigList);
		
		int len = allVars.size();
		Class cl = getClass();
		for(int i = 0; i < len; ++i) {
			try {
				String var = (String)allVars.get(i);
				Field f = cl.getDeclaredField(var);
				accountVars.put(var, f);
			} catch (Exception e) {}
		}
	}

	/**
	 * One daemon-less worker that runs forever, taking requests in FIFO order.
	 */
	private void startRequestProcessor() {
		requestList = new LinkedList();
		new Thread() {
			public void run() {

				Request workRequest;
				while(true) {
					synchronized(requestList) {
						while(requestList.isEmpty())
							try { requestList.wait(); }
							catch (InterruptedException e) {}
						workRequest = (Request)requestList.removeFirst();
					}
					// Sending happens outside the lock, so callers queueing new hits are not
					// blocked by network I/O.
					workRequest.send();
				}
			}
		}.start();
	}
	
	/**
	 * Assigns each name that has a value in m, or whose "!name" marker is set; a marker alone
	 * assigns null, clearing the field.
	 */
	private void variableOverridesApply(Map m) {
		int len = accountVarList.size();
		for(int i = 0; i < len; ++i) {
			String varName = (String)accountVarList.get(i);
			String varValue = (String)m.get(varName);
			String nullVarName = '!'+varName;

			if(isSet(varValue) || isSet((String)m.get(nullVarName)))
				setAccountVar(varName, varValue);
		}

		len = accountConfigList.size();
		for(int i = 0; i < len; ++i) {
			String varName = (String)accountConfigList.get(i);
			String varValue = (String)m.get(varName);
			String nullVarName = '!'+varName;

			if(isSet(varValue) || isSet((String)m.get(nullVarName)))
				setAccountVar(varName, varValue);
		}
	}
	
	/**
	 * Snapshots current values into m for later restoration; unset variables get a "!name" = "1"
	 * marker so restoring clears them, and names already in m are left alone.
	 */
	private void variableOverridesBuild(Map m) {
		int len = accountVarList.size();
		for(int i = 0; i < len; ++i) {
			String varName = (String)accountVarList.get(i);
			String varValue = getAccountVar(varName);

			if(!isSet((String)m.get(varName))) {
				if(isSet(varValue)) m.put(varName, varValue);
				else m.put('!'+varName, "1");
			}
		}

		len = accountConfigList.size();
		for(int i = 0; i < len; ++i) {
			String configVarName = (String)accountConfigList.get(i);
			String configVarValue = getAccountVar(configVarName);

			if(!isSet((String)m.get(configVarName))) {
				if(isSet(configVarValue)) m.put(configVarName, configVarValue);
				else m.put('!'+configVarName, "1");
			}
		}
	}
	
	/**
	 * Clears per-event data, namely commerce fields, campaign, location, props, eVars and
	 * hierarchies, while keeping identity and page settings such as pageName.
	 */
	public void clearVars() {
		int len = accountVarList.size();

		for(int i = 0; i < len; ++i) {
			String var = (String)accountVarList.get(i);
			String p = (var.length() > 4) ? var.substring(0,4) : "";

			if(var.equals("channel") || var.equals("events") || var.equals("purchaseID") || var.equals("transactionID")
					|| var.equals("products") || var.equals("state") || var.equals("zip") || var.equals("campaign")
					|| p.equals("prop") || p.equals("eVar") || p.equals("hier"))
				setAccountVar(var, null);
		}
	}
	
	public void track() {
		track(null);
		return;
	}
	
	/**
	 * Order matters: the snapshot must precede the overrides, plugins see the overridden values,
	 * and the restore runs even when no account is set.
	 */
	@SuppressWarnings("unchecked")
	public void track(Map eventVars) {
		validateRequiredRequestVariables();
		
		String qs = "";
		// Random request id, "s" followed by up to 8 digits.
		String id = "s" + (int)Math.floor(Math.random() * 1e8);
		String ts = "t=" + escape(getFormattedTimestamp());
		Map savedValues = null;
		
		if(eventVars != null) {
			savedValues = new HashMap();

			// Build Account Var Default Overrides
			variableOverridesBuild(savedValues);

			// Apply The Variable Overrides (if any)
			variableOverridesApply(eventVars);
		}

		// Process Plugins If Present And Enabled
		if(usePlugins && delegate != null) delegate.doPlugins(this);

		// Valid Last Minute Vars & Build The Query String
		if(isSet(account)) {
			// Both must run before getQueryString, which reads pe, pev1, pev2 and resolution.
			handleLinkTracking();
			handleTechnology();

			qs = ts + getQueryString();

			// Send The Request
			makeRequest(id, qs);
		}

		// Undo The Variable Overrides (if any)
		if(eventVars != null)
			variableOverridesApply(savedValues);
		
		// Clear Keys
		referrer = null;
		// One-shot fields are reset so a link hit's data does not carry into the next call.
		pe = pev1 = pev2 = null;
		linkURL = linkName = linkType = null;
	}
	
	/**
	 * Refills identity fields that callers may have cleared.
	 */
	private void validateRequiredRequestVariables() {
		if(!isSet(userAgent))  userAgent  = getDefaultUserAgent();
		if(!isSet(visitorID))  visitorID  = getDefaultVisitorID();
		if(!isSet(charSet)) charSet = getDefaultCharSet();
	}
	
	/**
	 * track clears these link fields again after sending.
	 */
	public void trackLink(String lu, String lt, String ln) {
		linkURL = lu; linkType = lt; linkName = ln;
		track();
	}
	
	public void trackLink(String lu, String lt, String ln, Map eventVars) {
		linkURL = lu; linkType = lt; linkName = ln;
		track(eventVars);
	}
}
