// Stand-in for the publisher's SDK (a small working replacement; its sign-in and billing server is not rebuilt).
package com.talvalio.sdk.net;

public interface Response {
    void onSuccess(int httpCode, String message, String body);

    void onFailure(int code, String message);
}
