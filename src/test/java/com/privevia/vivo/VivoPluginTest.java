/*
 * Drives the vivo plug-in through the game. It covers pay messages with id 1007, the order checks
 * the plug-in posts to NOTIFY_URL and the local server answers, and the repeated checks after each
 * new login. It also covers real-name checks, the exit dialog, login data, signatures and role
 * reports. Order checks are found in the recorded requests by their query_cp_order field.
 */
package com.privevia.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.juhe.mobile.xycq.GameTest;
import com.talvalio.sdk.callback.ExitListener;
import com.talvalio.sdk.manager.ChannelSdkManager;
import com.talvalio.sdk.plugin.PluginProtocol;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class VivoPluginTest extends GameTest {
    /**
     * Order checks are posted here and reach the test server through the proxy.
     */
    private static final String NOTIFY_URL = "http://pay.publisher.example/vivo/notify";

    private static String payMessage(String orderId) {
        // Builds the pay payload for a 6-unit item with the given orderId; all other fields are
        // fixed.
        return "{\"roleId\":\"12\",\"sid\":\"3\",\"id\":\"6\",\"rmb\":\"6\",\"orderId\":\"" + orderId
                + "\",\"roleName\":\"hero\",\"serverName\":\"S3\",\"name\":\"gems\"}";
    }

    private PluginProtocol plugin() {
        return ChannelSdkManager.getInstance().getPlugin();
    }

    private List<String> checks(String orderId) {
        List<String> checks = new ArrayList<>();
        for (String request : requests) {
            // The trailing & keeps P1 from matching a P10 check.
            if (request.contains("query_cp_order=" + orderId + "&")) {
                checks.add(request);
            }
        }
        return checks;
    }

    private int answers() {
        int answers = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Counts answered checks for all orders together, one log line each.
            answers += item.msg.equals("answered 200 " + NOTIFY_URL) ? 1 : 0;
        }
        return answers;
    }

    /** Waits for the check of orderId number n to be answered; gives the order's vivo number. */
    private String awaitCheck(String orderId, int n) throws InterruptedException {
        // Requiring exactly n checks and at least n answers ensures the nth check has been
        // answered before its number is read.
        waitFor(() -> checks(orderId).size() == n && answers() >= n);
        String check = checks(orderId).get(n - 1);
        // vivo_order is the body's last field, so the rest of the entry is the number;
        // ...&vivo_order=T9 gives T9.
        return check.substring(check.indexOf("vivo_order=") + "vivo_order=".length());
    }

    @Test
    public void unpaidOrderIsNotChecked() throws Exception {
        serve();
        start("bob");
        // start leaves the pay result set to failure.
        send("1007", payMessage("U1"));
        assertTrue(logged("pay status 2 支付失败"));
        // Three simulated seconds plus a real pause give a delayed or background check time to
        // appear; none may.
        idleFor(3);
        Thread.sleep(200);
        assertTrue(checks("U1").isEmpty());

        // Renaming name to title drops the item name, and the order must then not be placed.
        send("1007", payMessage("U2").replace("\"name\"", "\"title\""));
        assertFalse(logged("payV2 U2"));
    }

    @Test
    public void paidOrderIsCheckedAndReportedComplete() throws Exception {
        serve();
        // Set before start so every check in this test is answered as confirmed.
        body = "{\"data\":{\"status\":1}}".getBytes(StandardCharsets.UTF_8);
        start("bob");
        VivoUnionSDK.setPayResult(0);
        send("1007", payMessage("P1"));
        assertTrue(logged("pay status 1 支付成功"));
        // There is no check yet; it only runs after the delay that idleFor releases below.
        assertTrue(checks("P1").isEmpty());
        idleFor(2);
        String transNo = awaitCheck("P1", 1);
        // The body fields come in alphabetical key order.
        assertEquals("POST " + NOTIFY_URL + " order_amount=6&query_cp_order=P1&respCode=10009&vivo_order=" + transNo,
                checks("P1").get(0));
        waitFor(() -> logged("reportOrderComplete [" + transNo + "]"));
    }

    @Test
    public void unconfirmedOrderIsCheckedAgainAfterNextLogin() throws Exception {
        serve();
        // Status 0 leaves the order unconfirmed, so it is checked again at the next login.
        body = "{\"data\":{\"status\":0}}".getBytes(StandardCharsets.UTF_8);
        start("dan");
        VivoUnionSDK.setPayResult(0);
        send("1007", payMessage("M1"));
        idleFor(2);
        String transNo = awaitCheck("M1", 1);

        // A reply without data does not confirm the order either.
        body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
        // Tapping the login image logs in again even while it is hidden, because performClick
        // calls the listener directly; each login rechecks open orders.
        activity.nativeAndroid.getRootFrameLayout().getChildAt(0).performClick();
        idle();
        awaitCheck("M1", 2);
        assertFalse(logged("reportOrderComplete [" + transNo + "]"));

        // Only this third answer confirms the order and leads to reportOrderComplete.
        body = "{\"data\":{\"status\":1}}".getBytes(StandardCharsets.UTF_8);
        activity.nativeAndroid.getRootFrameLayout().getChildAt(0).performClick();
        idle();
        awaitCheck("M1", 3);
        waitFor(() -> logged("reportOrderComplete [" + transNo + "]"));
    }

    @Test
    public void vivoSignFollowsTheRule() {
        Map<String, String> params = new HashMap<>();
        params.put("c", "3");
        params.put("a", "1");
        // Empty values are dropped, and so are signature and signMethod whatever their values.
        params.put("b", "");
        params.put("signature", "x");
        params.put("signMethod", "MD5");
        assertEquals("a=1&c=3", VivoSignUtils.getSignString(params));
        // md5("a=1&c=3&" + md5("key")), worked out with md5sum
        assertEquals("b13f8490883c351e993f345b210d6222", VivoSignUtils.getVivoSign(params, "key"));
    }

    @Test
    public void queryOrderResultReachesCallback() {
        start("bob");
        VivoUnionSDK.setPayResult(0);
        send("1007", payMessage("Q1"));
        final List<OrderResultInfo> answers = new ArrayList<>();
        // A non-zero code adds null, which makes the checks below fail.
        VivoUnionHelper.queryOrderResult("Q1", "vivo1", "6", (code, info) -> answers.add(code == 0 ? info : null));
        idle();
        assertEquals("Q1", answers.get(0).getCpOrderNumber());
        assertEquals("6", answers.get(0).getProductPrice());
    }

    @Test
    public void verifyRealNameGivesFourResults() {
        start(null);
        final List<String> results = new ArrayList<>();
        // Pairs of account and age: no account, then ages 0, 16 and 18.
        String[][] accounts = {{null, "0"}, {"eve", "0"}, {"eve", "16"}, {"eve", "18"}};
        for (String[] account : accounts) {
            VivoUnionSDK.setAccount(account[0], Integer.parseInt(account[1]));
            plugin().verifyRealName((code, msg) -> results.add(code + " " + msg));
            idle();
        }
        assertEquals("[0 获取实名信息失败, 1 未实名, 2 16, 3 18]", results.toString());
    }

    @Test
    public void exitDialogConfirmsOrCancels() {
        start(null);
        final List<String> results = new ArrayList<>();
        ExitListener listener = new ExitListener() {
            @Override
            public void onConfirm() {
                results.add("confirm");
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        };
        // The same listener gets the dialog twice, answered first with the positive and then with
        // the negative button.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            plugin().onExit(listener);
            idle();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
            idle();
        }
        assertEquals("[confirm, cancel]", results.toString());
    }

    @Test
    public void loginDataCarriesAccountAndSdkVersion() {
        start("gus");
        assertEquals("{\"authToken\":\"token_gus\"}", plugin().getLoginData().toString());
        assertEquals("{\"uid\":\"openid_gus\"}", plugin().getPayData().toString());
        assertEquals("{channel_sdk_version=4.7.4.0}", plugin().getLoginExt().toString());
        assertEquals("{channel_sdk_version=4.7.4.0}", plugin().getPayExt().toString());
    }

    @Test
    public void hostWithoutMetaDataReportsAdIdZero() {
        // Cleared before start and again after it, so this test's report neither depends on nor
        // leaves behind a reporter from another test.
        ReflectionHelpers.setStaticField(UpdateInspect.class, "reporter", null);
        Context context = RuntimeEnvironment.getApplication();
        // The package then has no meta-data, and the report's channel_ad is expected to be 0.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = null;
        start(null);
        ReflectionHelpers.setStaticField(UpdateInspect.class, "reporter", null);
        assertTrue(logged("mailiang-activation/track?APIVersion=0.6.0&channel_ad=0&"));
    }

    @Test
    public void createRoleSendsSortedRoleReport() {
        start("fay");
        send("1004", "{\"roleId\":\"r1\",\"roleName\":\"hero\",\"level\":3,\"sid\":\"s1\",\"serverName\":\"S1\"}");
        // Query fields come in key order, and imei and oaid are empty here. time and uuid vary, so
        // the assert stops before them and uid is checked separately.
        assertTrue(logged("GET https://sdk-logs.example/logstores/mailiang-role/track?APIVersion=0.6.0&channel_ad=1001"
                + "&channel_id=12&game_appid=1001&imei=&oaid=&role_id=r1&sendType=role&time="));
        assertTrue(logged("&uid=openid_fay&uuid="));
    }
}
