package com.evdanor.glx.zhuanji.MyView;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message with one button that closes it.
 */
public class TiShiDialog {

    private Context context;

    public TiShiDialog(Context context) {
        this.context = context;
    }

    public void ShowDialog(String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }
}
