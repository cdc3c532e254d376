/*
 * Reads JSON settings from two places: the packaged assets/config.json, read once and then cached,
 * and the config.json inside the version folder recorded by APPVersion, read again on every
 * getIntByBase call. Missing keys read as "" or 0.
 */
package com.sh.data;

import com.sh.msg.MessageManager;
import com.sh.utils.GameTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The packaged config (assets/config.json), and the config.json inside the version in use.
 */
public class APPConfig {
    public static APPConfig ins = new APPConfig();
    private JSONObject config;

    private JSONObject getConfig() {
        if (config == null) {
            try {
                // Needs MessageManager.ins.mainBaseActivity to be set. A missing or malformed file
                // throws IllegalStateException on every call, since config stays null.
                config = read(MessageManager.ins.mainBaseActivity.getAssets().open("config.json"));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("config.json", e);
            }
        }
        return config;
    }

    private static JSONObject read(InputStream in) throws IOException, JSONException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding all the bytes at once keeps multi-byte UTF-8 characters whole across buffer
            // boundaries.
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            // Closes the stream for both callers, even when parsing fails.
            in.close();
        }
    }

    public String getString(String key) {
        return getConfig().optString(key);
    }

    public int getInt(String key) {
        return getConfig().optInt(key);
    }

    /**
     * Read from the config.json of the version in use, or the packaged one when there is none.
     */
    public int getIntByBase(String key) {
        String version = APPVersion.ins.getIngameVersion();
        File file = new File(GameTool.ins.getNativeGamePath(), version + "/config.json");
        // With no version recorded, the path would point at the game folder's own config.json; the
        // empty check skips it.
        if (!version.isEmpty() && file.isFile()) {
            try {
                return read(new FileInputStream(file)).optInt(key);
            } catch (IOException | JSONException e) {
                // A broken version file is only logged, and the packaged value is used instead.
                GameTool.ins.Log("bad " + file + ": " + e, 1);
            }
        }
        return getInt(key);
    }

    /**
     * True when the version in use was made for a newer client than this one.
     */
    public boolean getIsNeedLoadNewAPP() {
        // A packaged baseVersion of 3 and 4 in the version's file give 3 < 4, which is true. With
        // no version in use, both sides read the packaged value and the result is false.
        return getInt("baseVersion") < getIntByBase("baseVersion");
    }
}
