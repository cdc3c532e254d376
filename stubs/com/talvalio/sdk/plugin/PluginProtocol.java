// Stand-in for the publisher's SDK (a small working replacement; its sign-in and billing server is not rebuilt).
package com.talvalio.sdk.plugin;

import android.content.Context;

import com.talvalio.sdk.callback.ExitListener;
import com.talvalio.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** What the SDK asks of a channel plug-in. */
public interface PluginProtocol {
    void initApplication(Context context);

    void initActivity(Context context);

    void splashAction(Context context);

    void login(Context context);

    boolean isLogined();

    void ownLogined(JSONObject loginData);

    void loginDataCallback(JSONObject jsonObject);

    JSONObject getLoginData();

    HashMap<String, Object> getLoginResult();

    HashMap<String, Object> getLoginExt();

    void logout();

    void accountSwitch(Context context);

    void uploadRole(Map role);

    void passPayInfo(Map payInfo);

    void pay(JSONObject jsonObject) throws JSONException;

    JSONObject getPayData();

    HashMap<String, Object> geyPayResult();

    HashMap<String, Object> getPayExt();

    void verifyRealName(RealNameCallBack callBack);

    void onExit(ExitListener exitListener);

    void onDestory(Context context);
}
