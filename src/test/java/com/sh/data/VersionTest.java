/*
 * Tests how the native side handles game version messages, using GameTest's helpers. Each test
 * starts the activity and sends a message on a named channel. It then checks the answers in
 * received(), the log, the files under the app's game folder and APPVersion.ins. Tests that
 * download call serve() before start and set body and status before each getVersion; the
 * assertions treat these as the archive content and the HTTP status of that download.
 */
package com.sh.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.juhe.mobile.xycq.GameTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class VersionTest extends GameTest {

    /**
     * Builds an in-memory zip with one entry holding the UTF-8 bytes of content.
     * Try-with-resources closes the stream, which finishes the archive before its bytes are taken.
     */
    private static byte[] zip(String name, String content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /**
     * The folder the tests expect versions to be unpacked into, one subfolder per version, so
     * version 5 lands in game/5.
     */
    private File gameDir() {
        return new File(activity.getFilesDir(), "game");
    }

    /**
     * Gives null while no answer has come in, so a waitFor condition can call it before anything
     * arrives.
     */
    private String last() {
        return received().isEmpty() ? null : received().get(received().size() - 1);
    }

    /**
     * Clearing first stops an answer to an earlier request from ending the wait. Because equals is
     * called on the expected string, a null last() just keeps the condition false.
     */
    private void getVersion(String version, String answer) throws InterruptedException {
        received().clear();
        send("ReqGetVersion", version);
        waitFor(() -> answer.equals(last()));
    }

    @Test
    public void statusChannelsAndNativePathAreLogged() {
        start(null);
        // Each status channel is expected in the log as "Get", the channel, a colon and the
        // payload, for example "Get @onState: payload of @onState".
        for (String channel : Arrays.asList("sendToNative", "@onState", "@onError", "@onJSError")) {
            send(channel, "payload of " + channel);
            assertTrue(logged("Get " + channel + ": payload of " + channel));
        }
        // Creating game/9 before sending 10002 makes the logged listing of the game folder come
        // out as [9].
        new File(gameDir(), "9").mkdirs();
        send("10002", "");
        assertTrue(logged("native path " + gameDir() + ": [9]"));
    }

    @Test
    public void remoteVersionIsDownloadedUnpackedAndKept() throws Exception {
        serve();
        start(null);
        // An empty version number is answered at once and makes no request at all.
        getVersion("", "ResVersionFinish: 版本号空的");
        assertTrue(requests.isEmpty());

        // The served archive now holds js/main.js. Version 5 is fetched as versions/5.zip and
        // unpacked into game/5, keeping the path it has inside the zip.
        body = zip("js/main.js", "main");
        getVersion("5", "ResVersionFinish: 5");
        assertEquals("GET http://res.publisher.example/versions/5.zip ", requests.get(0));
        assertTrue(new File(gameDir(), "5/js/main.js").isFile());
        assertEquals("5", APPVersion.ins.getIngameVersion());

        // Asking for the version that is already unpacked still finishes, but the request count
        // stays at one.
        getVersion("5", "ResVersionFinish: 5");
        assertEquals(1, requests.size());
    }

    @Test
    public void failedDownloadKeepsVersionInUse() throws Exception {
        serve();
        start(null);
        body = zip("index.html", "");
        getVersion("5", "ResVersionFinish: 5");

        // A 404 and then a body that is not a zip must each answer ResUpdateFail with the version
        // number. Version 5 must stay in use, and the failed version must leave no folder.
        status = 404;
        body = new byte[0];
        getVersion("6", "ResUpdateFail: 6");
        status = 200;
        body = "not a zip".getBytes(StandardCharsets.UTF_8);
        getVersion("7", "ResUpdateFail: 7");
        assertEquals("5", APPVersion.ins.getIngameVersion());
        assertFalse(new File(gameDir(), "7").exists());
    }

    @Test
    public void versionForNewerClientAsksForNewApp() throws Exception {
        serve();
        start(null);
        // This archive's config.json sets baseVersion 5, yet the download of version 8 still
        // finishes normally.
        body = zip("config.json", "{\"baseVersion\": 5}");
        getVersion("8", "ResVersionFinish: 8");

        // The next version request first answers ResNeedLoadNewAPP and shows an alert, and only
        // then gives the empty-version answer; the 5 in 3_5 matches baseVersion.
        getVersion("", "ResVersionFinish: 版本号空的");
        assertEquals("[ResNeedLoadNewAPP: 3_5, ResVersionFinish: 版本号空的]", received().toString());
        assertEquals("请下载最新游戏客户端", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void inGameVersionLoadsOnlyAnotherVersionAndClearRemovesAll() throws Exception {
        serve();
        start(null);
        body = zip("index.html", "");
        getVersion("5", "ResVersionFinish: 5");

        // Sending 1009 with the version already in use must give no answer. Another version
        // answers ResLoad_inGame and becomes the in-game version, even though this test never
        // downloaded it.
        received().clear();
        send("1009", "5");
        assertTrue(received().isEmpty());
        send("1009", "6");
        waitFor(() -> "ResLoad_inGame: 6".equals(last()));
        assertEquals("6", APPVersion.ins.getIngameVersion());

        // 1025 answers ResReLoadGame with an empty payload, removes the whole game folder and
        // resets the in-game version to an empty string.
        send("1025", "");
        waitFor(() -> "ResReLoadGame: ".equals(last()));
        assertFalse(gameDir().exists());
        assertEquals("", APPVersion.ins.getIngameVersion());
    }

    @Test
    public void privacyCheckStoresAndAnswers() {
        start(null);
        // An empty payload is expected only to answer with the stored choice, and a non-empty one
        // to store it. So the third call answers with the 1 stored by the second, kept in the conf
        // preferences under ProtectionAgreement.
        send("1013", "");
        send("1013", "1");
        send("1013", "");
        assertEquals("[ResHwProtect: , ResHwProtect: 1, ResHwProtect: 1]", received().toString());
        assertEquals("1", activity.getSharedPreferences("conf", Context.MODE_PRIVATE).getString("ProtectionAgreement", null));
    }
}
