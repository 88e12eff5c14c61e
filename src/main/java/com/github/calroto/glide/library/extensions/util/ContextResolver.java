package com.github.calroto.glide.library.extensions.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The launcher's small key/value store. */
public class ContextResolver {
    private final SharedPreferences prefs;

    private ContextResolver(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("calroto_launcher", Context.MODE_PRIVATE);
    }

    public static ContextResolver getInstance(Context context) {
        return new ContextResolver(context);
    }

    public int getIntOrZero(String key) {
        return prefs.getInt(key, 0);
    }

    /** The list stored under key, or null when none was ever stored. */
    public ArrayList<String> getList(String key) {
        String value = prefs.getString(key, null);
        if (value == null) {
            return null;
        }
        return value.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(value.split("\n")));
    }

    public void putList(String key, List<String> values) {
        prefs.edit().putString(key, TextUtils.join("\n", values)).apply();
    }
}
