// Stand-in for the publisher's SDK (a small working replacement; its sign-in and billing server is not rebuilt).
package com.talvalio.sdk.wrapper;

import com.talvalio.sdk.callback.SdkResultListener;

import org.json.JSONObject;

/** Holds the game's listener and passes results on to it. */
public class ChannelListenerContainer {
    public static final int LOGIN_SUCCESS = 1;
    public static final int LOGIN_CANCEL = 3;
    public static final int LOGOUT = 7;
    private static final ChannelListenerContainer instance = new ChannelListenerContainer();
    private SdkResultListener listener;

    public static ChannelListenerContainer getInstance() {
        return instance;
    }

    public void setListener(SdkResultListener listener) {
        this.listener = listener;
    }

    public void onResult(int code, String msg, JSONObject data) {
        if (listener != null) {
            listener.onResult(code, msg, data);
        }
    }
}
