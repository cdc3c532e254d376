/*
 * Keeps each version in its own folder under the native game path, while APPVersion records which
 * version is in use. loadVersion answers at once when that version is both recorded and unpacked.
 * Otherwise a new thread downloads and unpacks it, records it and answers with the caller's
 * message. If that fails, it removes the partial folder and answers ResUpdateFail instead.
 * clearAllVersion wipes every folder and the record.
 */
package com.sh.utils;

import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.msg.MessageID;
import com.sh.msg.MessageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads version packages (versionUrl + version + ".zip") and unpacks them into the native game
 * folder. Answers reach the script on the UI thread.
 */
public class VersionTool {
    public static VersionTool ins = new VersionTool();

    public void handleRemoteVersion(String version) {
        loadVersion(version, MessageID.ResVersionFinish);
    }

    public void handleInGameVerion(String version) {
        loadVersion(version, MessageID.ResLoad_inGame);
    }

    public void clearAllVersion() {
        delete(GameTool.ins.getNativeGamePath());
        APPVersion.ins.setIngameVersion("");
        answer(MessageID.ResReLoadGame, "");
    }

    private void loadVersion(final String version, final String answer) {
        final File dir = new File(GameTool.ins.getNativeGamePath(), version);
        // Both tests are needed: a recorded version whose folder was removed, or a folder that was
        // never recorded, is fetched again.
        if (version.equals(APPVersion.ins.getIngameVersion()) && dir.isDirectory()) {
            answer(answer, version);
            return;
        }
        // This is plain concatenation, so versionUrl must carry its own trailing separator; a base
        // ending in / and version 12 give .../12.zip.
        final String url = APPConfig.ins.getString("versionUrl") + version + ".zip";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, dir);
                    // The version is recorded only after a complete unpack, so a failure keeps the
                    // earlier version in use.
                    APPVersion.ins.setIngameVersion(version);
                    answer(answer, version);
                } catch (IOException e) {
                    GameTool.ins.Log("update " + version + " failed: " + e, 1);
                    // Removes whatever had been unpacked before the failure.
                    delete(dir);
                    answer(MessageID.ResUpdateFail, version);
                }
            }
        }).start();
    }

    private void download(String url, File dir) throws IOException {
        GameTool.ins.Log("download " + url, 0);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 fails the update before anything is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // Clears an earlier unpack of the same version so no stale files remain.
            delete(dir);
            int entries = 0;
            ZipInputStream zip = new ZipInputStream(connection.getInputStream());
            try {
                byte[] buffer = new byte[8192];
                // The count runs in the loop update, so directory entries count too. A body that
                // is not a zip yields no entries and fails below.
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; entries++) {
                    File file = new File(dir, entry.getName());
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Archives without directory records still need their parent folders created.
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        for (int n; (n = zip.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                }
            } finally {
                zip.close();
            }
            if (entries == 0) {
                throw new IOException("not a zip package");
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty folder. listFiles is
     * null for plain files and missing paths, and failed deletes are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static void answer(final String msgName, final String version) {
        // Posts to the UI thread so the download thread never calls the script directly.
        MessageManager.ins.mainBaseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageManager.ins.sendMsg(msgName, version);
            }
        });
    }
}
