/*
 * Hashes the UTF-8 bytes of a text with MD5 and returns the digest as lower-case hex.
 */
package com.cyvilin.magpie.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要: the UTF-8 bytes of the text, as 32 lower-case hex digits.
 */
public class MD5Utils {

    public static String getMD5(String text) throws NoSuchAlgorithmException {
        // A null text throws NullPointerException.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(32);
        for (byte b : digest) {
            // Each byte becomes two hex digits, high nibble first; masking with 0xF drops the
            // sign, so byte -1 gives "ff".
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
