/*
 * Tests how numbered game messages become SDK reports, opened pages and UI changes on the native
 * side. The checks go through the log, the activity's views, SDKUtil.userid and the intent
 * returned by nextPage(). Each test starts the game with an account name or with null, then sends
 * messages whose JSON payloads carry role and server fields. Order matters: the role reported by
 * 1001 is the one that later account pages read, such as the level 12 in the cancellation link.
 */
package com.sh.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.juhe.mobile.xycq.GameTest;
import com.juhe.mobile.xycq.SDKUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MessagesTest extends GameTest {
    /**
     * A full role at level 12. Tests change the level by replacing "12" in this text, so no other
     * field may contain 12.
     */
    private static final String ROLE = "{\"roleId\":\"r7\",\"roleName\":\"hero\",\"level\":12,\"sid\":\"s2\",\"serverName\":\"S2\"}";

    @Test
    public void roleMessagesReportTheRole() {
        start("ann");
        // Clearing the log first means the assertFalse below sees only what 1002 logs: 1002 must
        // not report the role.
        ShadowLog.clear();
        send("1002", ROLE);
        assertFalse(logged("reportRoleInfo"));
        // 1004 with level 1 reports the role and also logs a request to the mailiang-role track
        // address.
        send("1004", "{\"roleId\":\"r7\",\"roleName\":\"hero\",\"level\":1,\"sid\":\"s2\",\"serverName\":\"S2\"}");
        assertTrue(logged("reportRoleInfo r7,1,hero,s2,S2"));
        assertTrue(logged("mailiang-role/track?"));
        send("1001", ROLE);
        assertTrue(logged("reportRoleInfo r7,12,hero,s2,S2"));
        send("1005", ROLE.replace("12", "13"));
        assertTrue(logged("reportRoleInfo r7,13,hero,s2,S2"));
        // After clearing the log, a 1005 payload with no level field must report nothing.
        ShadowLog.clear();
        send("1005", "{\"roleId\":\"r7\",\"roleName\":\"hero\",\"sid\":\"s2\",\"serverName\":\"S2\"}");
        assertFalse(logged("reportRoleInfo"));
    }

    @Test
    public void leaveAndLogoutShowLoginBackground() {
        // Each message runs on a fresh start. The login background is the first child of the root
        // frame layout, and it must go from gone to visible while the user id is cleared.
        for (String message : new String[]{"1003", "1099"}) {
            start("ann");
            View loginBg = activity.nativeAndroid.getRootFrameLayout().getChildAt(0);
            assertEquals(View.GONE, loginBg.getVisibility());
            send(message, "");
            assertEquals(View.VISIBLE, loginBg.getVisibility());
            assertEquals("", SDKUtil.userid);
        }
    }

    @Test
    public void deleteAccountLogsOutAndOpensCancellationPage() {
        start("ann");
        // 1001 first records the role, whose level, name and server then fill the cancellation
        // link. The uid is openid_ann for account ann, and the expected query keys are in
        // alphabetical order.
        send("1001", ROLE);
        send("1098", "");
        assertEquals("", SDKUtil.userid);
        assertEquals("android.intent.action.VIEW https://sdk.publisher.example/account/cancel?level=12"
                + "&role_name=hero&server_id=s2&server_name=S2&uid=openid_ann", nextPage());
    }

    @Test
    public void copyAndOpenUrl() {
        start(null);
        // 1011 must put the payload first in the clipboard's primary clip. 1012 must open its
        // payload unchanged as a VIEW intent.
        send("1011", "invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        send("1012", "https://news.example/a?b=1");
        assertEquals("android.intent.action.VIEW https://news.example/a?b=1", nextPage());
    }

    @Test
    public void chatPageOpensWithServerAndUser() {
        start("ann");
        // With no role sent, level and vip come out as 0 and user_name is taken from the payload.
        // The game_name value appears here already URL-encoded.
        send("1014", "{\"sid\":\"s2\",\"serverName\":\"S2\",\"user_name\":\"hero\"}");
        assertEquals("android.intent.action.VIEW https://sdk.publisher.example/service/chat?game_name=%E9%BB%91%E6%9A%97%E5%85%89%E5%B9%B4"
                + "&level=0&server_id=s2&server_name=S2&uid=openid_ann&user_name=hero&vip=0", nextPage());
        // Without sid no page is opened, so nextPage() gives null.
        send("1014", "{\"serverName\":\"S2\",\"user_name\":\"hero\"}");
        assertNull(nextPage());
    }

    @Test
    public void forumOpensWithAppAndRole() {
        start("ann");
        // The payload's user_id and user_name appear as role_id and role_name. appid and channel
        // are not in the payload at all.
        send("1035", "{\"user_id\":\"r7\",\"user_name\":\"hero\",\"serverName\":\"S2\"}");
        assertEquals("android.intent.action.VIEW https://sdk.publisher.example/forum?appid=1001&channel=vivo"
                + "&game_name=%E9%BB%91%E6%9A%97%E5%85%89%E5%B9%B4&role_id=r7&role_name=hero&server_name=S2", nextPage());
    }

    @Test
    public void disagreePrivacyExitsOnlyAfterLogin() {
        // The test runs once without an account and once with one. 1097 must always store 0 under
        // ProtectionAgreement, but exitGame is logged and the activity finishes only when an
        // account is signed in.
        for (String account : new String[]{null, "ann"}) {
            start(account);
            ShadowLog.clear();
            send("1097", "");
            assertEquals("0", activity.getSharedPreferences("conf", Context.MODE_PRIVATE).getString("ProtectionAgreement", null));
            assertEquals(account != null, logged("exitGame"));
            assertEquals(account != null, activity.isFinishing());
        }
    }
}
