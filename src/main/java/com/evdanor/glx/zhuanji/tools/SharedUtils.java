/*
 * Opens an app-private SharedPreferences file by name; remove_data empties every key in it.
 */
package com.evdanor.glx.zhuanji.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SharedPreferences file of the given name.
 */
public class SharedUtils {

    private SharedPreferences sharedPreferences;

    public SharedUtils(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void remove_data() {
        // apply changes memory at once and writes to disk in the background.
        sharedPreferences.edit().clear().apply();
    }
}
