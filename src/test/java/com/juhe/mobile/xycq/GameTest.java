/*
 * Base for Robolectric tests. start builds MainActivity with a chosen test account, send plays a
 * script message, and the idle helpers run the paused main looper so posted work completes. serve
 * starts a local HTTP server that replies with whatever status and body the test set beforehand,
 * and stopServer removes the proxy settings again.
 */
package com.juhe.mobile.xycq;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts MainActivity as Android does and plays the script side. Plain-http requests go to a
 * server of the test's own through http.proxyHost / http.proxyPort.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected MainActivity activity;
    private HttpServer server;
    /** Requests the server took, as "METHOD uri body". */
    protected final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the server thread reads status and body while the test thread sets them.
     */
    protected volatile int status = 200;
    protected volatile byte[] body = new byte[0];

    protected MainActivity start(String account) {
        SDKUtil.userid = "";
        // A null account keeps the login from succeeding, so the login image stays up.
        VivoUnionSDK.setAccount(account, 0);
        // Payments fail unless a test sets a pay result of 0 after start.
        VivoUnionSDK.setPayResult(VivoUnionSDK.PAY_FAILED);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs main-looper work posted during setup, such as the login result.
        idle();
        return activity;
    }

    protected void send(String name, String payload) {
        activity.nativeAndroid.callFromScript(name, payload);
        idle();
    }

    protected void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected void idleFor(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 s, idling the looper each time so results that background
        // threads post through runOnUiThread can land.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    protected List<String> received() {
        return activity.nativeAndroid.received;
    }

    protected boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected String nextPage() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Gives the action and data joined by a space, or null when nothing was started.
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    protected void serve() throws IOException {
        // Port 0 takes any free port on the loopback address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream stream = exchange.getRequestBody();
            stream.transferTo(in);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + in);
            // -1 tells HttpServer there is no body. An empty body cannot use 0, because 0 means
            // chunked.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // These properties send HttpURLConnection's plain-http requests to this server; https
        // requests use separate properties.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
            // Cleared so later tests connect directly.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
