/*
 * Runs the app by hand. The account and the message file come from system properties, and each
 * line of the file is sent as a script call. After each step, settle advances time and prints the
 * app's visible effects. The fields remember what was already printed, so every effect appears
 * once.
 */
package com.juhe.mobile.xycq;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.vivo.unionsdk.open.VivoUnionSDK;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start driver, not a test: Robolectric hosts MainActivity and this plays the script side.
 * mvn -q test -Dtest=StartGame -Daccount=NAME -Dmessages=FILE (FILE: a message name, one space,
 * the payload, a line each).
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    private MainActivity activity;
    private int seen;
    private CharSequence clip;
    private AlertDialog dialog;

    @Test
    public void play() throws Exception {
        // Sends the app's log lines to the console alongside the printed effects.
        ShadowLog.stream = System.out;
        String account = System.getProperty("account", "");
        // Without an account property, setAccount is never called.
        if (!account.isEmpty()) {
            VivoUnionSDK.setAccount(account);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        String file = System.getProperty("messages", "");
        List<String> lines = file.isEmpty() ? Collections.<String>emptyList() : Files.readAllLines(Paths.get(file));
        for (String line : lines) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // Only the first space splits, so "1007 {"a": 1}" gives the name 1007 and the payload
            // {"a": 1}. A line without a space sends an empty payload.
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            String payload = space < 0 ? "" : line.substring(space + 1);
            System.out.println(">> script sends " + name + " " + payload);
            activity.nativeAndroid.callFromScript(name, payload);
            settle();
        }
    }

    /** Runs the app's delayed and background work, then prints what the log does not show. */
    private void settle() throws InterruptedException {
        // Six rounds of one simulated second plus 200 ms of real time let both delayed main-looper
        // tasks and background threads finish.
        for (int i = 0; i < 6; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(200);
        }
        // Drains every started activity, printing each one.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("<< activity started: " + intent.getAction() + " " + intent.getDataString());
        }
        ClipData clipData = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Printed only when the text differs from the last one printed; clip starts as null.
        if (clipData != null && !clipData.getItemAt(0).getText().equals(clip)) {
            clip = clipData.getItemAt(0).getText();
            System.out.println("<< clipboard: " + clip);
        }
        // Each dialog is printed once, compared by identity.
        if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != dialog) {
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("<< dialog: " + shadowOf(dialog).getMessage());
        }
        List<String> received = activity.nativeAndroid.received;
        // seen carries over between calls, so each received message is printed exactly once.
        for (; seen < received.size(); seen++) {
            System.out.println("<< script receives " + received.get(seen));
        }
        if (activity.isFinishing()) {
            System.out.println("<< activity finishing");
        }
    }
}
