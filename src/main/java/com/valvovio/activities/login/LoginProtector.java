/*
 * Obscures saved credentials with AES under a fixed key held in the class. encrypt runs two
 * rounds, each prepending the salt, encrypting and Base64-encoding; decrypt undoes the rounds,
 * dropping salt.length() characters each time. encryptForStorage appends "$" and the salt, and
 * getSavedEmail and getSavedPassword split a stored value at its first "$" to recover both parts.
 * Failures in these storage helpers are printed and turn into null.
 */
package com.valvovio.activities.login;

import android.content.Context;

import com.valvovio.sharedpreference.SharedPreferenceManager;

import external.codec.util.Base64Util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class LoginProtector {

	private static final byte[] secretKey ={ 
		'R', 'E', 'P', 'L', 
		'A', 'C', 'E', '_', 
		'W', 'I', 'T', 'H', 
		'_', 'K', 'E', 'Y'};
	
	private static Key getSecretKey() {
		// A new key spec is built on every call from the same byte array.
		return new SecretKeySpec(secretKey, "AES");
	}

	public static String encrypt(String input, String salt) 
			throws 
				InvalidKeyException, 
				NoSuchAlgorithmException, 
				BadPaddingException, 
				IllegalBlockSizeException, 
				NoSuchPaddingException {
		Key skey = getSecretKey();
		// The transformation "AES" alone leaves mode and padding to the provider default, so
		// encrypt and decrypt must request the same string.
		Cipher c = Cipher.getInstance("AES");
		c.init(Cipher.ENCRYPT_MODE, skey);
		// Example with salt "ab" and input "x": round one encrypts "abx" to Base64 text B1, and
		// round two encrypts "ab" + B1 to B2, which is returned.
		for (int i = 0; i < 2; i ++) {
			input = salt + input;
			// getBytes here and new String in decrypt both use the platform default charset, so
			// both sides must run under the same one.
			byte[] inputBytes = input.getBytes();
			byte[] encBytes = c.doFinal(inputBytes);
			input = Base64Util.encodeToString(encBytes, 0);
		}
		
		return input;
	}
	
	public static String decrypt(String input, String salt)
		throws
			InvalidKeyException, 
			NoSuchAlgorithmException, 
			BadPaddingException, 
			IllegalBlockSizeException, 
			NoSuchPaddingException{
		Key skey = getSecretKey();
		Cipher c = Cipher.getInstance("AES");
		c.init(Cipher.DECRYPT_MODE, skey);
		String decrypted = null;
		// each round strips the salt that was prepended during encryption
		for (int i = 0; i < 2; i ++) {
			// Reversing the example: B2 decrypts to "ab" + B1, stripping two characters gives B1,
			// which decrypts to "abx" and yields "x".
			byte[] plainBytes = c.doFinal(Base64Util.decode(input, 0));
			String plain = new String(plainBytes);
			input = plain.substring(salt.length());
			decrypted = input;
		}
		
		return decrypted;			
	}

	public static String encryptForStorage(String input, String salt) {
		String encrypt = null;
		try {
			encrypt = LoginProtector.encrypt(input, salt);
			// Base64 text holds no "$", so the first "$" in the stored string marks where the salt
			// starts, even if the salt itself contains "$". If encrypt throws, this line is
			// skipped and null is returned.
			encrypt += "$" + salt;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrypt;
	}
	
	public static String getSavedEmail(Context context) {
		String savedEmailEntropy = SharedPreferenceManager.getSavedEmail(context);
		String result = null;
		try {
			// A stored value without "$" makes indexOf return -1, so substring throws. A null
			// stored value also throws. In both cases the exception is caught and null is
			// returned.
			result = decrypt(
					savedEmailEntropy.substring(0, savedEmailEntropy.indexOf("$")), 
					savedEmailEntropy.substring(savedEmailEntropy.indexOf("$") + 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getSavedPassword(Context context) {
		String savedPasswordEntropy = SharedPreferenceManager.getSavedPassword(context);
		String result = null;
		try {
			// Same split and failure handling as getSavedEmail.
			result = decrypt(
					savedPasswordEntropy.substring(0, savedPasswordEntropy.indexOf("$")), 
					savedPasswordEntropy.substring(savedPasswordEntropy.indexOf("$") + 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
