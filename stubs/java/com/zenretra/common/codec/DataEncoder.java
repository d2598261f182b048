// Stand-in for the zenretra ad SDK (com.zenretra.common): Base64 of the UTF-8 text.
package com.zenretra.common.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class DataEncoder {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
