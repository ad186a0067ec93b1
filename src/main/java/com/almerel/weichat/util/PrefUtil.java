/*
 * Reads and writes string settings in the app-private preferences file named "weichat"; a key
 * never written reads back as the empty string.
 */
package com.almerel.weichat.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置的读写
 */
public class PrefUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("weichat", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // getString right after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }
}
