package com.velronex.drmagent.v2.utils;

/**
 * Base64 decoding of protection headers (standard alphabet; whitespace between characters is
 * ignored).
 */
public class Base64
{
    public static byte[] decode(String data)
    {
        return java.util.Base64.getMimeDecoder().decode(data.trim());
    }
}
