/*
 * Text helpers: one builds a sentence naming where content is available from three bit flags, one
 * returns the lowercase hexadecimal SHA-1 of a string's UTF-8 bytes, and two join strings with a
 * delimiter.
 */
package com.valvovio.util;

import com.valvovio.model.Content;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class Utilities {
	public static String describeAvailability(int flags) {
		int i;
		StringBuilder sb = new StringBuilder("Available on TV");
		List<String> locations = new ArrayList<String>(3);

		// Locations always appear in the order Web, tablet, smartphone, whatever order the flag
		// bits are in.
		if ((Content.FLAG_WEB & flags) != 0) locations.add("Web");
		if ((Content.FLAG_TABLET & flags) != 0) locations.add("tablet");
		if ((Content.FLAG_MOBILE & flags) != 0) locations.add("smartphone");
		
		// The last location is joined with " and " and earlier ones with ", ". Web and tablet give
		// "Available on TV, Web and tablet only", smartphone alone gives "Available on TV and
		// smartphone only", and no flags give "Available on TV only".
		for (i = 0; i < locations.size(); i++) {
			String s = locations.get(i);
			if (i == locations.size() - 1) {
				sb.append(" and ").append(s);
			} else {
				sb.append(", ").append(s);
			}
		}
		// " only" is left off only when all three flags are set.
		if (locations.size() != 3) {
			sb.append(" only");
		}
		
		return sb.toString();
	}
		
	public static String sha1Hex(String pass) {
		 // Returns null for null input, and also when UTF-8 or SHA-1 is unavailable, after
		 // printing the stack trace.
		 if (pass == null) {
			 return null;
		 }
		 byte[] defaultBytes;
	     try {
	    	 defaultBytes = pass.getBytes("UTF-8");
	     } catch (UnsupportedEncodingException e) {
	    	 e.printStackTrace();
	    	 return null;
	     }

	     MessageDigest algorithm;
	     try {
	    	 algorithm = MessageDigest.getInstance("SHA-1");
	         algorithm.reset();
	     } catch (NoSuchAlgorithmException e) {
	         e.printStackTrace();
	         return null;
	     }

	     algorithm.update(defaultBytes);
	     byte messageDigest[] = algorithm.digest();
	     
		StringBuffer hexString = new StringBuffer(messageDigest.length * 2);
		for (int i=0; i < messageDigest.length; i++) {
			// Masking turns the signed byte into 0..255, and the padding keeps every byte at two
			// digits. A byte of 10 becomes "0a", so the 20-byte digest always gives 40 characters.
			int v = messageDigest[i] & 0xFF;
			if (v < 16) {
				hexString.append('0');
			}
			hexString.append(Integer.toHexString(v));
		}
			     
	     return hexString.toString().toLowerCase();
	}

	public static String joinList(List<String> stringsToDisplay, String delimiter) {
		StringBuilder b = new StringBuilder();
		// The delimiter goes before every element except the first. Null or empty elements are
		// appended as they are, and a null list throws NullPointerException.
		String d = "";
		for (String contentType : stringsToDisplay) {
			b.append(d);
			b.append(contentType);
			d = delimiter;
		}
		return b.toString();
	}

	public static String joinArray(String[] stringsToDisplay, String delimiter) {
		// Unlike joinList, a null array gives "" and a null delimiter becomes ", ". Null or empty
		// entries are skipped without doubling the delimiter, so {"a", "", "b"} gives "a, b".
		if (stringsToDisplay == null) return "";
		if (delimiter == null) delimiter = ", ";
		StringBuilder b = new StringBuilder();
		boolean first = true;
		for (int i = 0; i < stringsToDisplay.length; i++) {
			String contentType = stringsToDisplay[i];
			if (contentType == null || contentType.length() == 0) continue;
			if (!first) b.append(delimiter);
			b.append(contentType);
			first = false;
		}
		return b.toString();
	}
	
}
