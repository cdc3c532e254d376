// Stand-in for the publisher's SDK (a small working replacement; its sign-in and billing server is not rebuilt).
package com.talvalio.sdk.callback;

import org.json.JSONObject;

/** The game's listener: login, logout and other results of the SDK. */
public interface SdkResultListener {
    void onResult(int code, String msg, JSONObject data);
}
