/*
 * Stores and reads login credentials, a remember-me flag, per-user returned-user flags, a cache
 * invalidation period, and channel, search, blocking and PIN settings, all in one
 * SharedPreferences file. Every public setter goes through putString, putBoolean or putInt, and
 * each of those opens the file, writes one key and commits. Every getter goes through getString2,
 * getBoolean2 or getInt2 with a fixed default. When the Context is null, these helpers skip the
 * write or return the default instead of throwing. Several public methods are aliases that share
 * the same keys.
 */
package com.valvovio.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {
	/**
	 * This is the file name that every helper opens. Renaming it leaves all values saved under the
	 * old name unread.
	 */
	public static final String OPTIK_TV_SHARED_PREFERENCE = "com.valvovio.sharedpreference";
	/**
	 * Account keys start with a dot, while the blocking, PIN and search keys below are bare names.
	 * All of them share one file, so renaming any key loses the value already stored under it.
	 */
	private static final String KEY_USERNAME = ".account.username";
	private static final String KEY_PASSWORD = ".account.password";
	private static final String KEY_REMEMBER_ME = ".account.RememberMe";
	private static final String KEY_CACHE_INVALIDATION_MS = ".magento.cacheInvalidationMS";
	/**
	 * This is only a prefix: setReturnedUser appends the user name, so "user1" is stored under
	 * ".account.ReturnedUser.user1".
	 */
	private static final String KEY_RETURN_USER_TAG = ".account.ReturnedUser.";
	private static final String KEY_SHOW_CHANNEL = ".account.showChannel";
	private static final String KEY_TV_BLOCKING_TURN_ON = "tvBlockingTurnOn";
	private static final String KEY_MOVIE_BLOCKING_TURN_ON = "movieBlockingTurnOn";
	private static final String KEY_TV_BLOCK_UNRATED_PROGRAMS = "tvBlockUnratedPrograms";
	private static final String KEY_MOVIE_BLOCK_UNRATED_PROGRAMS = "movieBlockUnratedPrograms";
	private static final String KEY_BLOCKED_TV_RATING = "blockedTVRating";
	private static final String KEY_BLOCKED_MOVIE_RATING = "blockedMovieRating";
	private static final String KEY_PARENTAL_CONTROL_PIN_ENABLED = "parentalControlPINEnabled";
	private static final String KEY_RENTAL_LOCKING_PIN_ENABLED = "rentalLockingPINEnabled";
	private static final String KEY_RENTAL_PIN = "rentalPIN";
	private static final String KEY_PARENTAL_CONTROL_PIN = "parentalControlPIN";
	
	/**
	 * 1000 * 60 * 60 * 24 is 86,400,000 ms, one day. getCacheInvalidationMS returns it whenever
	 * the key is absent.
	 */
	public static final int DEFAULT_CACHE_INVALIDATION_MS = 1000 * 60 * 60 * 24;
	/**
	 * The value -1 matches what RatingUtilities.getRatingCode returns for an unrecognised label,
	 * and it is lower than every code that method assigns.
	 */
	public static final int DEFAULT_BLOCKED_TV_RATING = -1;
	public static final int DEFAULT_BLOCKED_MOVIE_RATING = -1;

	private static final String KEY_TV_SEARCH_IS_HD = "tvSearchIsHD";
	private static final String KEY_TV_SEARCH_IS_NEW = "tvSearchIsNew";

	public static void setUsername(Context context, String userName) {
		// All put helpers take the value before the key.
		putString(context, userName, KEY_USERNAME);
	}

	public static String getUsername(Context context) {
		// Returns null when nothing was stored or when the Context is null.
		return getString2(context, KEY_USERNAME);
	}

	public static void setPassword(Context context, String password) {
		putString(context, password, KEY_PASSWORD);
	}

	public static String getPassword(Context context) {
		return getString2(context, KEY_PASSWORD);
	}

	public static void setRememberMe(Context context, boolean remember) {
		putBoolean(context, remember, KEY_REMEMBER_ME);
	}

	public static boolean isRememberMe(Context context) {
		// Unset boolean flags read as false.
		return getBoolean2(context, false, KEY_REMEMBER_ME);
	}

	public static void setReturnedUser(Context context, boolean returnedUser, String userName) {
		// A null user name still writes a flag, under a key ending in "null", because string
		// concatenation turns null into "null".
		putBoolean(context, returnedUser, KEY_RETURN_USER_TAG + userName);
	}

	public static int getCacheInvalidationMS(Context context) {
		return getInt2(context, DEFAULT_CACHE_INVALIDATION_MS, KEY_CACHE_INVALIDATION_MS);
	}

	public static void setShowChannel(Context context, boolean showChannel) {
		putBoolean(context, showChannel, KEY_SHOW_CHANNEL);
	}

	public static boolean isShowChannel(Context context) {
		return getBoolean2(context, false, KEY_SHOW_CHANNEL);
	}

	public static void setTvBlockingTurnOn(Context context, boolean tvBlockingTurnOn) {
		putBoolean(context, tvBlockingTurnOn, KEY_TV_BLOCKING_TURN_ON);
	}

	public static boolean isTvBlockingTurnOn(Context context) {
		return getBoolean2(context, false, KEY_TV_BLOCKING_TURN_ON);
	}

	public static void setMovieBlockingTurnOn(Context context, boolean movieBlockingTurnOn) {
		putBoolean(context, movieBlockingTurnOn, KEY_MOVIE_BLOCKING_TURN_ON);
	}

	public static boolean isMovieBlockingTurnOn(Context context) {
		return getBoolean2(context, false, KEY_MOVIE_BLOCKING_TURN_ON);
	}

	public static void setTvBlockUnratedPrograms(Context context, boolean tvBlockUnratedPrograms) {
		putBoolean(context, tvBlockUnratedPrograms, KEY_TV_BLOCK_UNRATED_PROGRAMS);
	}

	public static boolean isTvBlockUnratedPrograms(Context context) {
		return getBoolean2(context, false, KEY_TV_BLOCK_UNRATED_PROGRAMS);
	}

	public static void setMovieBlockUnratedPrograms(Context context, boolean movieBlockUnratedPrograms) {
		putBoolean(context, movieBlockUnratedPrograms, KEY_MOVIE_BLOCK_UNRATED_PROGRAMS);
	}

	public static boolean isMovieBlockUnratedPrograms(Context context) {
		return getBoolean2(context, false, KEY_MOVIE_BLOCK_UNRATED_PROGRAMS);
	}

	public static void setBlockedTVRating(Context context, int blockedTVRating) {
		// The rating is stored as given, with no range check.
		putInt(context, blockedTVRating, KEY_BLOCKED_TV_RATING);
	}

	public static int getBlockedTVRating(Context context) {
		// Returns -1 until a rating has been saved.
		return getInt2(context, DEFAULT_BLOCKED_TV_RATING, KEY_BLOCKED_TV_RATING);
	}

	public static void setBlockedMovieRating(Context context, int blockedMovieRating) {
		putInt(context, blockedMovieRating, KEY_BLOCKED_MOVIE_RATING);
	}

	public static int getBlockedMovieRating(Context context) {
		return getInt2(context, DEFAULT_BLOCKED_MOVIE_RATING, KEY_BLOCKED_MOVIE_RATING);
	}

	public static void setParentalControlPINEnabled(Context context, boolean enabled) {
		putBoolean(context, enabled, KEY_PARENTAL_CONTROL_PIN_ENABLED);
	}

	public static boolean isParentalControlPINEnabled(Context context) {
		return getBoolean2(context, false, KEY_PARENTAL_CONTROL_PIN_ENABLED);
	}

	public static void setRentalLockingPINEnabled(Context context, boolean enabled) {
		putBoolean(context, enabled, KEY_RENTAL_LOCKING_PIN_ENABLED);
	}

	public static boolean isRentalLockingPINEnabled(Context context) {
		return getBoolean2(context, false, KEY_RENTAL_LOCKING_PIN_ENABLED);
	}

	// An empty PIN means none has been set.
	public static void setRentalPin(Context context, String pin) {
		putString(context, pin, KEY_RENTAL_PIN);
	}

	public static String getRentalPin(Context context) {
		// Unlike the credential getters, both PIN getters turn a missing value into "", so callers
		// never receive null here.
		String pin = getString2(context, KEY_RENTAL_PIN);
		return pin == null ? "" : pin;
	}

	public static void setParentalControlPIN(Context context, String pin) {
		putString(context, pin, KEY_PARENTAL_CONTROL_PIN);
	}

	public static String getParentalControlPIN(Context context) {
		String pin = getString2(context, KEY_PARENTAL_CONTROL_PIN);
		return pin == null ? "" : pin;
	}

	public static void setTvSearchIsHD(Context context, boolean tvSearchIsHD) {
		putBoolean(context, tvSearchIsHD, KEY_TV_SEARCH_IS_HD);
	}

	public static boolean isTvSearchIsHD(Context context) {
		return getBoolean2(context, false, KEY_TV_SEARCH_IS_HD);
	}

	public static void setTvSearchIsNew(Context context, boolean tvSearchIsNew) {
		putBoolean(context, tvSearchIsNew, KEY_TV_SEARCH_IS_NEW);
	}

	public static boolean isTvSearchIsNew(Context context) {
		return getBoolean2(context, false, KEY_TV_SEARCH_IS_NEW);
	}

	// The login screen, the settings screen and the screens that log in again each name the saved
	// credentials and the remember-me flag their own way; all names share one key each.
	public static void setSavedEmail(Context context, String email) {
		// This is the same key that setUsername and setSavedUsername write, so saving an email
		// replaces any stored user name and the reverse.
		putString(context, email, KEY_USERNAME);
	}

	public static String getSavedEmail(Context context) {
		return getString2(context, KEY_USERNAME);
	}

	public static void setSavedUsername(Context context, String userName) {
		putString(context, userName, KEY_USERNAME);
	}

	public static void setSavedPassword(Context context, String password) {
		putString(context, password, KEY_PASSWORD);
	}

	public static String getSavedPassword(Context context) {
		return getString2(context, KEY_PASSWORD);
	}

	public static void setRememberCredentials(Context context, boolean remember) {
		// Delegates to setRememberMe, so all three remember-me names read and write one flag.
		setRememberMe(context, remember);
	}

	public static boolean isRememberCredentials(Context context) {
		return isRememberMe(context);
	}

	public static void setRememberMeEnabled(Context context, boolean remember) {
		setRememberMe(context, remember);
	}

	public static boolean isRememberMeEnabled(Context context) {
		return isRememberMe(context);
	}

	private static void putString(Context context, String value, String key) {
		// A null Context or key skips the write silently. Callers get no signal that nothing was
		// stored.
		if (context != null && key != null) {
			// Mode 0 is Context.MODE_PRIVATE.
			SharedPreferences settings = context.getSharedPreferences(OPTIK_TV_SHARED_PREFERENCE, 0);
			SharedPreferences.Editor editor = settings.edit();
			// Passing null to Editor.putString removes the key, so the matching getter afterwards
			// returns its default again.
			editor.putString(key, value);
			// commit() writes synchronously and blocks the calling thread. Each setter commits on
			// its own, so changing several settings costs one write each.
			editor.commit();
		}
	}
	
	private static void putBoolean(Context context, boolean value, String key) {
		if (context != null && key != null) {
			SharedPreferences settings = context.getSharedPreferences(OPTIK_TV_SHARED_PREFERENCE, 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	private static void putInt(Context context, int value, String key) {
		if (context != null && key != null) {
			SharedPreferences settings = context.getSharedPreferences(OPTIK_TV_SHARED_PREFERENCE, 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}

	private static boolean getBoolean2(Context context, boolean defaultValue, String key) {
		// The caller supplies the default, used both for a missing key and for a null Context.
		return (context != null && key != null) ?
			context.getSharedPreferences(OPTIK_TV_SHARED_PREFERENCE, 0)
			.getBoolean(key, defaultValue) : defaultValue;
	}

	private static String getString2(Context context, String key) {
		// Strings default to null, not to an empty string.
		return (context != null && key != null) ?
			context.getSharedPreferences(OPTIK_TV_SHARED_PREFERENCE, 0)
			.getString(key, null) : null;
	}
	
	private static int getInt2(Context context, int defaultValue, String key) {
		return (context != null && key != null) ?
			context.getSharedPreferences(OPTIK_TV_SHARED_PREFERENCE, 0)
			.getInt(key, defaultValue) : defaultValue;
	}

}
