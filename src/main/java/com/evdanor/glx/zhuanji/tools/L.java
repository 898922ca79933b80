/*
 * Writes a message to the Android log at info level under the tag.
 */
package com.evdanor.glx.zhuanji.tools;

import android.util.Log;

public class L {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
