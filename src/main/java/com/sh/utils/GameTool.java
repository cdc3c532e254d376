/*
 * Logging helper and the location of the native game folder under the app's files directory.
 */
package com.sh.utils;

import android.util.Log;

import com.sh.msg.MessageManager;

import java.io.File;
import java.util.Arrays;

public class GameTool {
    public static GameTool ins = new GameTool();
    private static final String TAG = "GameTool";

    public void Log(String text, int level) {
        // Every level goes to info under the tag GameTool; level 1, for example, prints "[1]
        // text".
        Log.i(TAG, "[" + level + "] " + text);
    }

    /**
     * The native game folder, where versions are unpacked.
     */
    public File getNativeGamePath() {
        return new File(MessageManager.ins.mainBaseActivity.getFilesDir(), "game");
    }

    public void printNativePath() {
        File path = getNativeGamePath();
        // list gives null when the folder is missing, and that case is printed as [].
        String[] names = path.list();
        Log("native path " + path + ": " + (names == null ? "[]" : Arrays.toString(names)), 0);
    }
}
