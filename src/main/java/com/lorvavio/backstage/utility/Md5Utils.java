/*
 * Produces the lowercase 32-character hex MD5 of a string's UTF-8 bytes, plus a user-id variant
 * that appends a fixed suffix to the id before hashing.
 */
package com.lorvavio.backstage.utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要 (32位小写十六进制), 用于接口签名 zxw_sign
 */
public class Md5Utils {

    public static String getMd5(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive and %02x pads to two digits, so
                // byte 0x0a becomes "0a" and every digest is exactly 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 以用户id签名
     */
    public static String getMd5ByUserId(long userId) {
        return getMd5(userId + "YOUR_SIGN_SALT");
    }
}
