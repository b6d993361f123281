/*
 * Keeps int settings in the app's default shared preferences; the write uses apply, so the value
 * can be read back at once while the disk write finishes in the background.
 */
package com.syritra.rapbeat.helper;

import android.content.Context;
import android.preference.PreferenceManager;

public class AppUtils {

    /**
     * The stored int, or 0 when none is stored.
     */
    public static int getIntFromSharedPref(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void writeIntToSharedPref(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
