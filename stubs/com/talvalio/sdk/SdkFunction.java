// Stand-in for the publisher's SDK (a small working replacement; its sign-in and billing server is not rebuilt).
package com.talvalio.sdk;

import android.app.Activity;

import com.privevia.vivo.VivoSignUtils;
import com.talvalio.sdk.callback.SdkResultListener;
import com.talvalio.sdk.config.Configurationer;
import com.talvalio.sdk.constant.UrlHome;
import com.talvalio.sdk.log.Logger;
import com.talvalio.sdk.manager.ChannelSdkManager;
import com.talvalio.sdk.wrapper.ChannelListenerContainer;
import com.web.WebShowManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The game's calls into the SDK, handed on to the channel plug-in. */
public class SdkFunction {

    public static void init(Activity activity, SdkResultListener listener) {
        try {
            Configurationer.init(activity);
            ChannelListenerContainer.getInstance().setListener(listener);
            ChannelSdkManager.getInstance().init(activity);
        } catch (Exception e) {
            Logger.debug().e("init failed: " + e);
        }
    }

    public static void login(Activity activity) {
        ChannelSdkManager.getInstance().getPlugin().login(activity);
    }

    public static void uploadRole(Map role) {
        ChannelSdkManager.getInstance().getPlugin().uploadRole(role);
    }

    public static void logout() {
        ChannelSdkManager.getInstance().getPlugin().logout();
    }

    /** Plays the publisher's order server: builds and signs the order that the plug-in pays. */
    public static void pay(Map<String, String> params) {
        Map<String, String> order = new HashMap<>();
        order.put("appId", Configurationer.getChannelConf().getAppid());
        order.put("cpOrderNumber", params.get("order"));
        order.put("orderAmount", params.get("amount"));
        order.put("productName", params.get("product_name"));
        order.put("productDesc", params.get("product_name"));
        order.put("notifyUrl", params.get("notify_url"));
        try {
            JSONObject payInfo = new JSONObject();
            payInfo.put("appid", order.get("appId"));
            payInfo.put("cpOrderNumber", order.get("cpOrderNumber"));
            payInfo.put("orederAmount", order.get("orderAmount"));
            payInfo.put("productName", order.get("productName"));
            payInfo.put("productDesc", order.get("productDesc"));
            payInfo.put("notifyUrl", order.get("notifyUrl"));
            payInfo.put("vivoSignature", VivoSignUtils.getVivoSign(order, Configurationer.getChannelConf().getAppkey()));
            ChannelSdkManager.getInstance().getPlugin().pay(payInfo);
        } catch (JSONException e) {
            Logger.debug().e("pay failed: " + e);
        }
    }

    public static void openCancellation(Activity activity, JSONObject data) {
        WebShowManager.getInstance().openUrl(activity, UrlHome.CANCELLATION_URL, toMap(data));
    }

    public static void startChatWeb(Activity activity, String json, String uid, String userName) {
        try {
            Map<String, Object> query = toMap(new JSONObject(json));
            query.put("uid", uid);
            query.put("user_name", userName);
            WebShowManager.getInstance().openUrl(activity, UrlHome.CHAT_URL, query);
        } catch (JSONException e) {
            Logger.debug().e("chat page failed: " + e);
        }
    }

    private static Map<String, Object> toMap(JSONObject data) {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, data.opt(key));
        }
        return map;
    }
}
