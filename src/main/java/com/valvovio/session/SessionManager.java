package com.valvovio.session;

import android.util.Log;

import com.valvovio.guideparsers.ConstValues;
import com.valvovio.model.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The customer's session with the on-demand back end: login and logoff, the account flows and the
 * category tree. Every call runs on one background thread, in order, and reports to its
 * SessionListener from there. The back end's address is the system property
 * "optik.sessionServer".
 */
public class SessionManager {
	private static final String TAG = "SessionManager";
	private static final String DEFAULT_SERVER = "https://webservices.tv.example/optik";
	private static SessionManager instance;

	/** The account of the logged-in customer. */
	public static class AccountInfo {
		public String email;
	}

	private ExecutorService executor;
	private boolean loggedIn;
	private String accountId;
	private String userId;
	private String trackingId;
	private String lastError;
	private AccountInfo accountInfo = new AccountInfo();

	/** Token of the current session, null when logged off. */
	public String currentSession;
	/** Root of the category tree, null until loadCategories has completed. */
	public Category categories;

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public synchronized void initialize() {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
	}

	/** Ends the session thread once the calls queued before have run; listener hears of it last. */
	public synchronized void shutdown(final SessionListener listener) {
		if (executor == null) {
			return;
		}
		run(new Runnable() {
			public void run() {
				listener.callback(SessionListener.SESSION_CALL_COMPLETE, null, null);
			}
		});
		executor.shutdown();
		executor = null;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getUserId() {
		return userId;
	}

	public String getTrackingId() {
		return trackingId;
	}

	public AccountInfo getAccountInfo() {
		return accountInfo;
	}

	/** The message of the last failed call, null after a call that worked. */
	public String getLastError() {
		return lastError;
	}

	public void login(final String email, final String password, final SessionListener listener) {
		call(listener, "login", new String[] {"email", email, "password", password}, new Reply() {
			public List read(JSONObject json) throws JSONException {
				accountId = json.getString("accountId");
				userId = json.getString("userId");
				trackingId = json.optString("trackingId", userId);
				currentSession = json.getString("session");
				accountInfo.email = email;
				loggedIn = true;
				// The guide service calls go out for this account; "success" lets the guide and
				// recording tabs load.
				ConstValues.accountId = accountId;
				ConstValues.deviceId = "success";
				return null;
			}
		});
	}

	public void logoff(final SessionListener listener) {
		call(listener, "logoff", new String[] {"session", currentSession}, new Reply() {
			public List read(JSONObject json) {
				loggedIn = false;
				currentSession = null;
				accountId = null;
				userId = null;
				trackingId = null;
				accountInfo = new AccountInfo();
				ConstValues.accountId = "";
				ConstValues.deviceId = "";
				return null;
			}
		});
	}

	/** Sends the customer's security question; data holds {userId, question}. */
	public void requestPasswordReset(String email, SessionListener listener) {
		call(listener, "forgotPassword", new String[] {"email", email}, new Reply() {
			public List read(JSONObject json) throws JSONException {
				List<String> result = new ArrayList<String>();
				result.add(json.getString("userId"));
				result.add(json.getString("question"));
				return result;
			}
		});
	}

	public void resetPassword(String userId, String answer, String password, SessionListener listener) {
		call(listener, "resetPassword", new String[] {"userId", userId, "answer", answer, "password", password}, null);
	}

	/** data holds the questions a new customer may choose from. */
	public void fetchSecurityQuestions(SessionListener listener) {
		call(listener, "securityQuestions", new String[0], new Reply() {
			public List read(JSONObject json) throws JSONException {
				JSONArray questions = json.getJSONArray("questions");
				List<String> result = new ArrayList<String>();
				for (int i = 0; i < questions.length(); i++) {
					result.add(questions.getString(i));
				}
				return result;
			}
		});
	}

	public void register(String email, String password, String question, String answer, SessionListener listener) {
		call(listener, "register", new String[] {"email", email, "password", password, "question", question, "answer", answer}, null);
	}

	/** Loads the category tree into categories. */
	public void loadCategories(SessionListener listener) {
		call(listener, "categories", new String[0], new Reply() {
			public List read(JSONObject json) throws JSONException {
				categories = category(json, null);
				return null;
			}
		});
	}

	/** data holds the categories of the given ids, each with its contents. */
	public void loadCategoryIds(SessionListener listener, List<String> ids) {
		StringBuilder joined = new StringBuilder();
		for (String id : ids) {
			joined.append(joined.length() == 0 ? "" : ",").append(id);
		}
		call(listener, "categoryIds", new String[] {"ids", joined.toString()}, new Reply() {
			public List read(JSONObject json) throws JSONException {
				JSONArray list = json.getJSONArray("categories");
				List<Category> result = new ArrayList<Category>();
				for (int i = 0; i < list.length(); i++) {
					result.add(category(list.getJSONObject(i), null));
				}
				return result;
			}
		});
	}

	private static Category category(JSONObject json, Category parent) throws JSONException {
		Category category = new Category();
		category.contentId = json.getString("id");
		category.title = json.optString("title");
		category.active = json.optBoolean("active", true);
		category.visible = json.optBoolean("visible", true);
		category.parent = parent;
		JSONArray children = json.optJSONArray("children");
		if (children != null) {
			List<Category> list = new ArrayList<Category>();
			for (int i = 0; i < children.length(); i++) {
				list.add(category(children.getJSONObject(i), category));
			}
			category.children = list;
		}
		return category;
	}

	/** Reads the data a call hands its listener from the back end's answer. */
	private interface Reply {
		List read(JSONObject json) throws JSONException;
	}

	private void call(final SessionListener listener, final String operation, final String[] fields, final Reply reply) {
		run(new Runnable() {
			public void run() {
				int status = SessionListener.SESSION_CALL_FAILED;
				List data = null;
				Object violation = null;
				try {
					JSONObject json = post(operation, fields);
					if (json.has("error")) {
						lastError = json.getString("error");
						violation = lastError;
					} else {
						data = reply == null ? null : reply.read(json);
						lastError = null;
						status = SessionListener.SESSION_CALL_COMPLETE;
					}
				} catch (Exception e) {
					Log.e(TAG, operation + " failed", e);
					lastError = e.getMessage();
					violation = e;
				}
				if (listener != null) {
					listener.callback(status, data, violation);
				}
			}
		});
	}

	private synchronized void run(Runnable task) {
		initialize();
		executor.execute(task);
	}

	private static JSONObject post(String operation, String[] fields) throws IOException, JSONException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < fields.length; i += 2) {
			if (fields[i + 1] != null) {
				form.append(form.length() == 0 ? "" : "&").append(fields[i]).append('=')
						.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			}
		}
		URL url = new URL(System.getProperty("optik.sessionServer", DEFAULT_SERVER) + "/" + operation);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			return new JSONObject(body.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}

	// The PIN calls of the settings screens. Their last argument is not read here.

	/** Asks the back end for the account's security question; data holds {question}. */
	public void requestSecurityQuestion(String session, SessionListener listener) {
		call(listener, "pinQuestion", new String[] {"session", session}, new Reply() {
			public List read(JSONObject json) throws JSONException {
				List<String> result = new ArrayList<String>();
				result.add(json.getString("question"));
				return result;
			}
		});
	}

	public void validatePin(String session, String pin, String answer, SessionListener listener, boolean confirm) {
		call(listener, "validatePin", new String[] {"session", session, "pin", pin, "answer", answer}, null);
	}

	public void setPin(String session, String pin, String question, String answer, SessionListener listener, boolean confirm) {
		call(listener, "setPin", new String[] {"session", session, "pin", pin, "question", question, "answer", answer}, null);
	}

	public void verifySecurityAnswer(String session, String question, String answer, SessionListener listener, boolean confirm) {
		call(listener, "verifyAnswer", new String[] {"session", session, "question", question, "answer", answer}, null);
	}
}
