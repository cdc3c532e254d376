/*
 * Checks the start and login path: what start registers and logs, and how a successful, cancelled
 * or later tapped login changes the uid, the login image and the script messages.
 */
package com.juhe.mobile.xycq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talvalio.sdk.wrapper.ChannelListenerContainer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends GameTest {

    private View loginBg() {
        // The login image is the root layout's first child.
        return activity.nativeAndroid.getRootFrameLayout().getChildAt(0);
    }

    @Test
    public void startRegistersMessagesAndInitialisesPlugin() {
        start(null);
        Map<String, ?> interfaces = ReflectionHelpers.getField(activity.nativeAndroid, "interfaces");
        // Counts every message id the script can call; 10001 must not be among them.
        assertEquals(22, interfaces.size());
        assertFalse(interfaces.containsKey("10001"));
        assertTrue(logged("initialize http://game.publisher.example/index.html"));
        assertTrue(logged("privacy agreed"));
        assertTrue(logged("GET https://sdk-logs.example/logstores/mailiang-activation/track?"));
    }

    @Test
    public void loginWithAccountHidesBackgroundAndTellsScript() {
        start("alice");
        assertEquals("openid_alice", SDKUtil.userid);
        assertEquals(View.GONE, loginBg().getVisibility());
        assertTrue(received().get(0).startsWith("ResGetUserName: {"));
        assertTrue(received().get(0).contains("\"uid\":\"openid_alice\""));
        assertTrue(received().get(0).contains("\"authToken\":\"token_alice\""));
    }

    @Test
    public void loginIsNotCancelledAfterItSucceeds() throws InterruptedException {
        // Threads already alive before start are ignored, so only callbacks from threads started
        // during or after start are counted.
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        start("alice");
        List<Integer> results = new CopyOnWriteArrayList<>();
        ChannelListenerContainer.getInstance().setListener((code, msg, data) -> {
            if (!earlier.contains(Thread.currentThread())) {
                results.add(code);
            }
        });
        // Waits in real time just past the plug-in's no-login window; no callback may arrive in
        // that time.
        Thread.sleep(5500);
        assertEquals("[]", results.toString());
    }

    @Test
    public void loginCancelledKeepsBackgroundUntilTapped() {
        // With no account, the start-up login cannot succeed.
        start(null);
        assertEquals("", SDKUtil.userid);
        assertEquals(View.VISIBLE, loginBg().getVisibility());
        assertTrue(received().isEmpty());

        // The account is set before the tap, so the tap's login succeeds.
        VivoUnionSDK.setAccount("carol");
        loginBg().performClick();
        idle();
        assertEquals("openid_carol", SDKUtil.userid);
        assertEquals(View.GONE, loginBg().getVisibility());
    }
}
