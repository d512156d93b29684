/*
 * Reads and writes single values in the app's default shared preferences, looking them up again on
 * every call. Writes use apply, so the value is stored to disk in the background while later reads
 * in the same process already see it.
 */
package com.vs2.olduniversitypaperquestion.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's shared preferences. An unset string reads "" and an unset int 0.
 */
public class PreferenceData {

    public static String getStringPref(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setStringPref(String key, Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * A key that was stored as 0 and a key that was never stored read back the same.
     */
    public static int getIntPref(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void setIntPref(String key, Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
