/*
 * Registers the one SDK listener that turns a successful login into the stored uid, a hidden login
 * image and a ResGetUserName message carrying the SDK's login data; a logout clears the uid.
 */
package com.juhe.mobile.xycq;

import com.sh.msg.MessageID;
import com.sh.msg.MessageManager;
import com.talvalio.sdk.SdkFunction;
import com.talvalio.sdk.callback.SdkResultListener;
import com.talvalio.sdk.wrapper.ChannelListenerContainer;

import org.json.JSONObject;

/**
 * Holds the game's SDK listener and the signed-in user's id ("" when nobody is signed in).
 */
public class SDKUtil {
    public static String userid = "";

    public static void init(final MainActivity activity) {
        SdkFunction.init(activity, new SdkResultListener() {
            @Override
            public void onResult(int code, String msg, final JSONObject data) {
                // The listener may run off the UI thread, so only the uid is set here and the view
                // and script work is posted.
                if (code == ChannelListenerContainer.LOGIN_SUCCESS) {
                    // optString gives "" for a missing uid, the same value as signed out.
                    userid = data.optString("uid");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.hideLoginBg();
                            MessageManager.ins.sendMsg(MessageID.ResGetUserName, data.toString());
                        }
                    });
                } else if (code == ChannelListenerContainer.LOGOUT) {
                    // A cancelled login changes nothing: the plug-in also sends one when no login
                    // succeeds within five seconds.
                    userid = "";
                }
            }
        });
    }
}
