package com.evdanor.glx.zhuanji.activity;

import android.app.Activity;

/**
 * The class every screen extends.
 */
public class MainActivity extends Activity {
}
