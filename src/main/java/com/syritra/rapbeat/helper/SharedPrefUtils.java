/*
 * Stores string settings in the default shared preferences through a context held in a static
 * field, so init must run before saveToPrefs or getFromPrefs.
 */
package com.syritra.rapbeat.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String preferences of the app, reached without a context once init has run.
 */
public class SharedPrefUtils {
    private static Context sContext;

    public static void init(Context context) {
        // Keeping the application context rather than the caller's means an activity passed here
        // is not held after it ends.
        sContext = context.getApplicationContext();
    }

    public static void saveToPrefs(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static String getFromPrefs(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(sContext);
    }
}
