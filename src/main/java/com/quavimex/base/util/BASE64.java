/*
 * Wraps android.util.Base64 with NO_WRAP in both directions; DesUtil decodes its input through it.
 */
package com.quavimex.base.util;

import android.util.Base64;

/**
 * Base64 without line breaks.
 */
public class BASE64 {
    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
