/*
 * Builds vivo request signatures: getSignString lays out the parameters, and getVivoSign appends
 * the hashed app key and hashes the whole string with md5.
 */
package com.privevia.vivo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * vivo's signature rule: the lower-case hex MD5 of the sign string, "&" and the MD5 of the app key.
 */
public class VivoSignUtils {
    private static final String SIGNATURE = "signature";
    private static final String SIGN_METHOD = "signMethod";

    /**
     * The entries with a non-empty value, except signature and signMethod, sorted by key as k=v
     * joined by "&".
     */
    public static String getSignString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys in String order and leaves the caller's map unchanged; a
        // null key makes it throw.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            String value = entry.getValue();
            if (value == null || value.isEmpty() || SIGNATURE.equals(entry.getKey()) || SIGN_METHOD.equals(entry.getKey())) {
                continue;
            }
            // The separator goes only between pairs, so {c=3, a=1, b=""} gives a=1&c=3 with no
            // leading or trailing &.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        return sb.toString();
    }

    public static String getVivoSign(Map<String, String> params, String appkey) {
        return md5(getSignString(params) + "&" + md5(appkey));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Formatter treats a negative Byte as unsigned, so each byte gives two lower-case
                // digits and the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
