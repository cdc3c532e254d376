// Stand-in for the vivo union SDK (sign-in, billing, app store; not rebuilt here). It signs in the
// account that setAccount names, answers every payment unpaid unless setPayResult says otherwise,
// and keeps the paid orders in memory. Callbacks are answered on the UI thread.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.unionsdk.cmd.QueryOrderCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    /** A failure code: neither paid (0), cancelled (-1) nor pending (-100). */
    public static final int PAY_FAILED = -2;
    public static final int ORDER_NOT_FOUND = -1;

    private static String accountName;
    private static int accountAge;
    private static int payResult = PAY_FAILED;
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderEventHandler;
    /** Paid orders by cp order number, and the transaction numbers reported complete. */
    private static final Map<String, OrderResultInfo> paidOrders = new LinkedHashMap<>();
    private static final List<String> completeTransNos = new ArrayList<>();
    private static int transCount;

    /** Stand-in only: the account that login signs in, null for none; an age of 0 is not verified. */
    public static void setAccount(String name, int age) {
        accountName = name;
        accountAge = age;
    }

    public static void setAccount(String name) {
        setAccount(name, 0);
    }

    /** Stand-in only, for a test's own call: the code that the next payments answer. */
    public static void setPayResult(int code) {
        payResult = code;
    }

    /**
     * Only logs here and gates nothing, whereas the vivo SDK expects this call once the user
     * accepts the privacy terms.
     */
    public static void onPrivacyAgreed(Context context) {
        Log.i(TAG, "privacy agreed");
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    public static void login(Activity activity) {
        final String name = accountName;
        post(new Runnable() {
            @Override
            public void run() {
                if (name == null) {
                    accountCallback.onVivoAccountLoginCancel();
                } else {
                    accountCallback.onVivoAccountLogin(name, "openid_" + name, "token_" + name);
                }
            }
        });
    }

    /**
     * No payment screen opens and vivoSignature goes unchecked, unlike the vivo SDK, which shows
     * its own cashier and verifies the signature.
     */
    public static void payV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        final int code = payResult;
        final OrderResultInfo info;
        synchronized (paidOrders) {
            info = new OrderResultInfo(payInfo.cpOrderNo, "vivo" + System.currentTimeMillis() + "_" + (++transCount),
                    payInfo.orderAmount);
            if (code == 0) {
                paidOrders.put(info.getCpOrderNumber(), info);
            }
        }
        Log.i(TAG, "payV2 " + payInfo.cpOrderNo + " amount " + payInfo.orderAmount + " -> " + code);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(code, info);
            }
        });
    }

    /**
     * openId is ignored here, so every unreported paid order comes back whatever the account, not
     * just that account's orders as in the vivo SDK.
     */
    public static void queryMissOrderResult(String openId) {
        final List<OrderResultInfo> missed = new ArrayList<>();
        synchronized (paidOrders) {
            for (OrderResultInfo info : paidOrders.values()) {
                if (!completeTransNos.contains(info.getTransNo())) {
                    missed.add(info);
                }
            }
        }
        if (missOrderEventHandler == null || missed.isEmpty()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                missOrderEventHandler.process(missed);
            }
        });
    }

    public static void reportOrderComplete(List<String> transNos) {
        synchronized (paidOrders) {
            completeTransNos.addAll(transNos);
        }
        Log.i(TAG, "reportOrderComplete " + transNos);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.i(TAG, "reportRoleInfo " + roleInfo);
    }

    /**
     * A plain AlertDialog stands in for the exit dialog that the vivo SDK draws itself.
     */
    public static void exit(final Activity activity, final VivoExitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setMessage("Exit the game?")
                        .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onExitConfirm();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onExitCancel();
                            }
                        }).show();
            }
        });
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        final String name = accountName;
        final int age = accountAge;
        post(new Runnable() {
            @Override
            public void run() {
                if (name == null) {
                    callback.onGetRealNameInfoFailed();
                } else {
                    callback.onGetRealNameInfoSucc(age > 0, age);
                }
            }
        });
    }

    /**
     * Finds only orders paid in this process, while the vivo SDK asks its order service.
     */
    public static void queryOrderResult(VivoQueryOrderInfo queryInfo, final QueryOrderCallback callback) {
        final OrderResultInfo info;
        synchronized (paidOrders) {
            info = paidOrders.get(queryInfo.cpOrderNumber);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(info == null ? ORDER_NOT_FOUND : 0, info);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
