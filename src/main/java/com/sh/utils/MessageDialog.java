/*
 * Shows a one-button alert over the main activity, from any thread.
 */
package com.sh.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.sh.msg.MessageManager;

public class MessageDialog {
    public static MessageDialog ins = new MessageDialog();

    public void ShowAlert(final String text) {
        final Activity activity = MessageManager.ins.mainBaseActivity;
        // Posting to the UI thread lets threads other than the UI thread call this.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null listener makes OK only dismiss the dialog.
                new AlertDialog.Builder(activity).setMessage(text).setPositiveButton("OK", null).show();
            }
        });
    }
}
