/*
 * Builds a signed HTTP POST for the Firehose PutRecord call, using AWS Signature Version 4. The
 * constructor wraps the event JSON as Base64 in the request body, then signs the request and
 * leaves host, body and headers in public fields for a caller to send. The signature comes from
 * three steps: sha256Hex hashes the canonical request, deriveSigningKey chains hmacSha256 calls to
 * get a per-day key, and that key HMACs the string to sign. All of this work happens in the
 * constructor, so each instance is signed with the clock time of its own creation.
 */
package app.analytics;

import android.util.Base64;
import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class FirehoseRecordRequest {

    public final HashMap<String, String> headers = new HashMap<>();
    public final String host;
    public final String body;

    public FirehoseRecordRequest(String accessKey, String secretKey, String region, String streamName, String eventJson) {
        String service = "firehose";
        host = service + "." + region + ".amazonaws.com";

        // Base64 with NO_WRAP keeps the encoded data a single JSON string value. The stream name
        // is placed in the body unescaped, so it must not contain quotes or backslashes.
        body = "{\"DeliveryStreamName\":\"" + streamName + "\"," +
                "\"Record\":{\"Data\":\"" +
                Base64.encodeToString(eventJson.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\"}}";

        Log.d("networkdebug", eventJson);
        Log.d("networkdebug", body);

        // Both formatters use GMT, so dateStamp and amzDate are in UTC, as the signing scheme
        // requires.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat isoFormatter = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        isoFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));

        String amzDate = isoFormatter.format(new Date());
        String dateStamp = dateFormatter.format(new Date());

        String algorithm = "AWS4-HMAC-SHA256";
        String method = "POST";
        String canonicalUri = "/";
        String canonicalQueryString = "";

        String amzTarget = "Firehose_20150804.PutRecord";

        // This hashes the exact body string, so any later change to body would no longer match the
        // signature.
        String requestPayloadHash = sha256Hex(body);

        // Header names are lowercase and sorted, and signedHeaders must list the same names in the
        // same order.
        String canonicalHeaders = "host:" + host + "\n" +
                "x-amz-date:" + amzDate + "\n" +
                "x-amz-target:" + amzTarget + "\n";

        String signedHeaders = "host;x-amz-date;x-amz-target";

        // The blank line after the headers block comes from canonicalHeaders' own trailing newline
        // plus this separator.
        String canonicalRequest = method + "\n" +
                canonicalUri + "\n" +
                canonicalQueryString + "\n" +
                canonicalHeaders + "\n" +
                signedHeaders + "\n" +
                requestPayloadHash;

        String credentialScope = dateStamp + "/" + region + "/" + service + "/aws4_request";
        String hashedCanonicalRequest = sha256Hex(canonicalRequest);
        String stringToSign = algorithm + "\n" + amzDate + "\n" + credentialScope + "\n" + hashedCanonicalRequest;
        byte[] signingKey = deriveSigningKey(secretKey, dateStamp, region, service, "aws4_request");
        byte[] signature = hmacSha256(stringToSign, signingKey);
        // Signum 1 makes BigInteger read the bytes as unsigned. %064x pads with leading zeros, so
        // a 32-byte result always gives 64 hex digits; for example, a leading 0x0a byte stays
        // "0a".
        String signatureHex = String.format("%064x", new BigInteger(1,signature));

        String authorizationHeader = algorithm + " Credential=" + accessKey + "/" + credentialScope +
                ", SignedHeaders=" + signedHeaders +
                ", Signature=" + signatureHex;

        // X-Amz-Date and X-Amz-Target must equal the values that were signed above. Only
        // Authorization carries the signature.
        headers.clear();
        headers.put("Content-Type", "application/x-amz-json-1.1");
        headers.put("X-Amz-Date", amzDate);
        headers.put("X-Amz-Target", amzTarget);
        headers.put("x-amz-api-version", "2015-08-04");
        headers.put("Authorization", authorizationHeader);
    }

    /**
     * Each step HMACs the next scope part with the previous result as key: first the date keyed by
     * "AWS4" plus the secret, then the region, the service, and finally the termination.
     */
    public final byte[] deriveSigningKey(String awsSecretKey, String dateStamp, String regionName, String serviceName, String termination) {
        byte[] key1 = hmacSha256(dateStamp, ("AWS4" + awsSecretKey).getBytes(StandardCharsets.UTF_8));
        byte[] key2 = hmacSha256(regionName, key1);
        byte[] key3 = hmacSha256(serviceName, key2);
        return hmacSha256(termination, key3);
    }

    /**
     * If the MAC cannot be created or initialised, the error is only logged and an empty array is
     * returned.
     */
    public final byte[] hmacSha256(String data, byte[] key) {
        byte[] hash = new byte[0];
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            hash = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        }
        catch (Exception e) {
            Log.e("kinesisaws", "Error:", e);
        }

        return hash;
    }

    /**
     * Returns 64 lowercase hex digits, or null if hashing fails.
     */
    public final String sha256Hex(String data) {
        String digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(data.getBytes(StandardCharsets.UTF_8));
            byte[] bytes = md.digest();
            digest = String.format("%064x", new BigInteger(1, bytes));
        }
        catch (Exception e) {
            Log.e("kinesisaws", "Error:", e);
        }
        return digest;
    }
}
