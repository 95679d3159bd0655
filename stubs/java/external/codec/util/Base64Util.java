/*
 * Stand-in for the Base64 shim the login code imports (external.codec.util, not on any registry):
 * the android.util.Base64 shape, with flags 0 as its DEFAULT, done with java.util.Base64.
 */
package external.codec.util;

import java.util.Base64;

public final class Base64Util {
    private Base64Util() {}

    /** flags 0: standard alphabet with padding, broken into 76-character lines as android.util.Base64.DEFAULT does. */
    public static String encodeToString(byte[] input, int flags) {
        String s = Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(input);
        return s.isEmpty() ? s : s + "\n";
    }

    public static byte[] decode(String str, int flags) {
        return Base64.getMimeDecoder().decode(str);
    }
}
