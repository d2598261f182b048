/*
 * Builds a per-request sign value by DES-encrypting the current millisecond timestamp with a fixed
 * key, in ECB mode with PKCS5 padding, then Base64-encoding the result.
 */
package com.zendera.module_base.retrofit;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 请求签名：当前时间的DES加密（Base64）
 */
public class Des {
    private static final String DES_KEY = "YOUR_DES_KEY";

    public static String createSign() {
        // A 13-digit timestamp pads to 16 bytes, which gives 24 Base64 characters.
        return encrypt(String.valueOf(System.currentTimeMillis()));
    }

    private static String encrypt(String data) {
        try {
            // DESKeySpec uses the first 8 key bytes and throws if fewer exist.
            DESKeySpec keySpec = new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
            byte[] bytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the output on one line, as an HTTP header value needs.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields "", which the interceptor still sends as the sign header.
            return "";
        }
    }
}
