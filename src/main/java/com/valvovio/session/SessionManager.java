package com.valvovio.session;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valvovio.guideparsers.ConstValues;
import com.valvovio.manager.CategoryDataListener;
import com.valvovio.model.Category;
import com.valvovio.model.Content;
import com.valvovio.model.VideoDetails;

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

	/**
	 * The account of the logged-in customer: email is its login, then the security question once
	 * requestSecurityQuestion has answered (the PIN screens read it there).
	 */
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
		call(listener, "login", new String[] {"email", email, "password", password}, loginReply(email));
	}

	/**
	 * A login that the back end grants only while the customer is at home, as the episode screens
	 * need; it logs in as login does.
	 */
	public void checkLocation(final String email, final String password, final SessionListener listener) {
		call(listener, "checkLocation", new String[] {"email", email, "password", password}, loginReply(email));
	}

	private Reply loginReply(final String email) {
		return new Reply() {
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
		};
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
		category.seriesId = json.optString("seriesId", null);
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

	/**
	 * Asks the back end for the account's security question; data holds {question}, and the PIN
	 * screens read it from getAccountInfo().email.
	 */
	public void requestSecurityQuestion(String session, SessionListener listener) {
		call(listener, "pinQuestion", new String[] {"session", session}, new Reply() {
			public List read(JSONObject json) throws JSONException {
				List<String> result = new ArrayList<String>();
				result.add(json.getString("question"));
				accountInfo.email = json.getString("question");
				return result;
			}
		});
	}

	/** Checks the parental PIN. */
	public void validatePin(String session, String pin, String answer, SessionListener listener, boolean confirm) {
		call(listener, "validatePin", new String[] {"session", session, "pin", pin, "answer", answer}, null);
	}

	/** Sets the parental PIN. */
	public void setPin(String session, String pin, String question, String answer, SessionListener listener, boolean confirm) {
		call(listener, "setPin", new String[] {"session", session, "pin", pin, "question", question, "answer", answer}, null);
	}

	/** Checks the rental PIN, which the back end keeps apart from the parental one. */
	public void validateRentalPin(String session, String pin, String answer, SessionListener listener, boolean confirm) {
		call(listener, "validatePin", new String[] {"session", session, "pin", pin, "answer", answer, "kind", "rental"}, null);
	}

	/** Sets the rental PIN, which the back end keeps apart from the parental one. */
	public void setRentalPin(String session, String pin, String question, String answer, SessionListener listener, boolean confirm) {
		call(listener, "setPin", new String[] {"session", session, "pin", pin, "question", question, "answer", answer, "kind", "rental"}, null);
	}

	public void verifySecurityAnswer(String session, String question, String answer, SessionListener listener, boolean confirm) {
		call(listener, "verifyAnswer", new String[] {"session", session, "question", question, "answer", answer}, null);
	}

	// The catalogue calls of the VOD screens.

	/** The address of a category's icon; null without a category. */
	public String getCategoryImageUrl(Category category) {
		if (category == null) {
			return null;
		}
		return System.getProperty("optik.sessionServer", DEFAULT_SERVER) + "/image/" + category.contentId;
	}

	public boolean isRootCategory(Category category) {
		return category != null && categories != null && categories.contentId.equals(category.contentId);
	}

	/** Whether the loaded category tree holds a series of this id. */
	public boolean isSeries(String seriesId) {
		return seriesId != null && find(categories, seriesId, true) != null;
	}

	private static Category find(Category category, String id, boolean bySeries) {
		if (category == null) {
			return null;
		}
		if (id.equals(bySeries ? category.seriesId : category.contentId)) {
			return category;
		}
		if (category.children != null) {
			for (Content child : category.children) {
				Category found = child instanceof Category ? find((Category) child, id, bySeries) : null;
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** data holds the titles of a category (a series' episodes), each with the category as parent. */
	public void fetchEpisodes(SessionListener listener, final Category category) {
		call(listener, "contents", new String[] {"id", category.contentId, "session", currentSession}, new Reply() {
			public List read(JSONObject json) throws JSONException {
				List<VideoDetails> result = videos(json);
				for (VideoDetails video : result) {
					video.parent = category;
				}
				return result;
			}
		});
	}

	/**
	 * data holds the featured titles, each with the category of the tree it is listed in as
	 * parent (null when it is listed only as featured).
	 */
	public void loadFeaturedContent(SessionListener listener, final Category featured) {
		call(listener, "contents", new String[] {"id", featured.contentId, "session", currentSession}, new Reply() {
			public List read(JSONObject json) throws JSONException {
				List<VideoDetails> result = videos(json);
				JSONArray list = json.getJSONArray("titles");
				for (int i = 0; i < list.length(); i++) {
					JSONArray ids = list.getJSONObject(i).optJSONArray("categoryIds");
					for (int j = 0; ids != null && j < ids.length() && result.get(i).parent == null; j++) {
						if (!ids.getString(j).equals(featured.contentId)) {
							result.get(i).parent = find(categories, ids.getString(j), false);
						}
					}
				}
				return result;
			}
		});
	}

	/**
	 * data holds the titles whose title or description holds keyword; null when there are none,
	 * which sends the search screen to the guide service.
	 */
	public void search(String keyword, String title, SessionListener listener) {
		call(listener, "search", new String[] {"keyword", keyword, "title", title, "session", currentSession}, new Reply() {
			public List read(JSONObject json) throws JSONException {
				List<VideoDetails> found = videos(json);
				return found.isEmpty() ? null : found;
			}
		});
	}

	/** data holds the categories that list the given titles, from the loaded tree where it has them. */
	public void fetchCategories(SessionListener listener, List<String> contentIds) {
		StringBuilder joined = new StringBuilder();
		for (String id : contentIds) {
			joined.append(joined.length() == 0 ? "" : ",").append(id);
		}
		call(listener, "contentCategories", new String[] {"ids", joined.toString()}, new Reply() {
			public List read(JSONObject json) throws JSONException {
				JSONArray list = json.getJSONArray("categories");
				List<Category> result = new ArrayList<Category>();
				for (int i = 0; i < list.length(); i++) {
					Category known = find(categories, list.getJSONObject(i).getString("id"), false);
					result.add(known != null ? known : category(list.getJSONObject(i), null));
				}
				return result;
			}
		});
	}

	private static List<VideoDetails> videos(JSONObject json) throws JSONException {
		JSONArray list = json.getJSONArray("titles");
		List<VideoDetails> result = new ArrayList<VideoDetails>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			VideoDetails video = new VideoDetails();
			video.contentId = item.getString("id");
			video.title = item.optString("title");
			video.active = true;
			video.visible = true;
			video.description = item.optString("description", null);
			video.year = item.optString("year", null);
			video.rating = item.optString("rating", null);
			video.genre = item.optString("genre", null);
			video.actors = item.optString("actors", null);
			video.directors = item.optString("directors", null);
			video.duration = item.optString("duration", null);
			video.availableWindowEnd = item.optString("availableUntil", null);
			video.imageUrl = item.optString("imageUrl", null);
			video.thumbnail = item.optString("thumbnail", null);
			video.trailer = item.optString("trailer", null);
			video.videoContent = item.optString("videoContent", null);
			video.flags = item.optInt("flags");
			video.entitled = item.optBoolean("entitled");
			result.add(video);
		}
		return result;
	}

	// The category grid's calls. They answer its CategoryDataListener on the main thread.

	/** Loads the category's sub-categories into its children; values holds them. */
	public void loadSubcategories(CategoryDataListener listener, final Category category) {
		call(onMain(listener, category), "categoryIds", new String[] {"ids", category.contentId}, new Reply() {
			public List read(JSONObject json) throws JSONException {
				JSONArray list = json.getJSONArray("categories");
				Category loaded = list.length() == 0 ? null : category(list.getJSONObject(0), null);
				List<Content> children = loaded == null || loaded.children == null ? new ArrayList<Content>() : new ArrayList<Content>(loaded.children);
				for (Content child : children) {
					child.parent = category;
				}
				category.children = children;
				return children;
			}
		});
	}

	/** values holds the titles of the categories of the given ids, in their order. */
	public void loadNames(CategoryDataListener listener, final List<String> ids) {
		StringBuilder joined = new StringBuilder();
		for (String id : ids) {
			joined.append(joined.length() == 0 ? "" : ",").append(id);
		}
		call(onMain(listener, null), "categoryIds", new String[] {"ids", joined.toString()}, new Reply() {
			public List read(JSONObject json) throws JSONException {
				JSONArray list = json.getJSONArray("categories");
				List<String> names = new ArrayList<String>();
				for (String id : ids) {
					for (int i = 0; i < list.length(); i++) {
						if (list.getJSONObject(i).getString("id").equals(id)) {
							names.add(list.getJSONObject(i).optString("title"));
							break;
						}
					}
				}
				return names;
			}
		});
	}

	private SessionListener onMain(final CategoryDataListener listener, final Category category) {
		return new SessionListener() {
			@Override
			public void callback(final int status, final List data, Object violation) {
				final String error = lastError;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (status == SESSION_CALL_COMPLETE) {
							listener.onCategoryLoaded(category, data == null ? null : new ArrayList(data));
						} else {
							listener.onCategoryLoadFailed(category, error, status);
						}
					}
				});
			}
		};
	}
}
