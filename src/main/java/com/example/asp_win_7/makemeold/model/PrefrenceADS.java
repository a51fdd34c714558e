/*
 * Wraps one private SharedPreferences file that holds int values. Every instance opens the same
 * named file, so instances made at different times or on different screens see the same data.
 */
package com.example.asp_win_7.makemeold.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int values (rated flag, unlocked effects) in one preferences file.
 */
public class PrefrenceADS {

    private static final String TAG = "PrefrenceADS";
    private static final String PREFS_NAME = "PrefrenceADS";
    private SharedPreferences preferences;

    public PrefrenceADS(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int get_INT(String key, int def) {
        return preferences.getInt(key, def);
    }

    public void save_INT(String key, int value) {
        // commit writes on the calling thread before it returns, and its success result is
        // ignored.
        preferences.edit().putInt(key, value).commit();
    }
}
