/*
 * Encrypts and decrypts text with AES using a key derived from a password. The password plus a
 * fixed suffix goes through MD5Utils.getMD5, and the bytes of that string become the key. encrypt
 * returns Base64 text of the ciphertext of the UTF-8 input, and decrypt undoes both steps, so it
 * must be given the same password.
 */
package com.cyvilin.magpie.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Des: AES加密与解密
 *
 */
public class AESUtils {
    //字符编码
    private static final String CHARSET_NAME = "UTF-8";

    //算法名称
    private static final String ALGORITHM_NAME = "AES";

    //填充策略
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String content, String password) throws Exception {
        String pwdMd5 = MD5Utils.getMD5(password + "YOUR_SALT_HERE");
        // The key length equals the byte length of the MD5 string; AES accepts only 16, 24 or 32
        // bytes, and init throws for any other length.
        SecretKeySpec secretKeySpec = new SecretKeySpec(pwdMd5.getBytes(), TRANSFORMATION);
        // With only "AES" the provider chooses its default mode and padding, and decrypt relies on
        // getting the same choice.
        Cipher cipher = Cipher.getInstance(ALGORITHM_NAME);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        byte[] result = cipher.doFinal(content.getBytes(CHARSET_NAME));
        return new String(Base64.encode(result, Base64.DEFAULT), CHARSET_NAME);
    }

    public static String decrypt(String content, String password) throws Exception {
        String pwdMd5 = MD5Utils.getMD5(password + "YOUR_SALT_HERE");
        SecretKeySpec secretKeySpec = new SecretKeySpec(pwdMd5.getBytes(), TRANSFORMATION);
        Cipher cipher = Cipher.getInstance(ALGORITHM_NAME);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        byte[] result = cipher.doFinal(Base64.decode(content.getBytes(CHARSET_NAME), Base64.DEFAULT));
        return new String(result, CHARSET_NAME);

    }
}
