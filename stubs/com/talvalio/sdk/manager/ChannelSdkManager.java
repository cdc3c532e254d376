// Stand-in for the publisher's SDK (a small working replacement; its sign-in and billing server is not rebuilt).
package com.talvalio.sdk.manager;

import android.app.Activity;
import android.content.Context;

import com.talvalio.sdk.config.Configurationer;
import com.talvalio.sdk.log.Logger;
import com.talvalio.sdk.login.LoginManager;
import com.talvalio.sdk.plugin.PluginProtocol;
import com.talvalio.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;

import org.json.JSONObject;

/** Loads the channel plug-in named in the channel config and takes its results. */
public class ChannelSdkManager {
    private static final ChannelSdkManager instance = new ChannelSdkManager();
    private Activity topContext;
    private PluginProtocol plugin;

    public static ChannelSdkManager getInstance() {
        return instance;
    }

    public void init(Activity activity) throws ReflectiveOperationException {
        topContext = activity;
        plugin = (PluginProtocol) Class.forName(Configurationer.getInstance().getPlugin())
                .getDeclaredConstructor().newInstance();
        plugin.initActivity(activity);
    }

    public PluginProtocol getPlugin() {
        return plugin;
    }

    public Context getTopContext() {
        return topContext;
    }

    public void onChannelLogined(int status, String msg, HashMap data) {
        if (status != 1) {
            ChannelListenerContainer.getInstance().onResult(ChannelListenerContainer.LOGIN_CANCEL, msg, null);
            return;
        }
        HashMap<String, Object> login = new HashMap<>(plugin.getLoginExt());
        login.put("uid", plugin.getPayData().optString("uid"));
        login.put("authToken", plugin.getLoginData().optString("authToken"));
        LoginManager.getInstance().setLoginData(login);
        JSONObject loginData = new JSONObject(login);
        plugin.ownLogined(loginData);
        ChannelListenerContainer.getInstance().onResult(ChannelListenerContainer.LOGIN_SUCCESS, msg, loginData);
    }

    public void onChannelPay(int status, String msg, HashMap data) {
        Logger.dev().i("pay status " + status + " " + msg);
    }
}
