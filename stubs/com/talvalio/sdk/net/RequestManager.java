// Stand-in for the publisher's SDK (a small working replacement; its sign-in and billing server is not rebuilt).
package com.talvalio.sdk.net;

import com.talvalio.sdk.log.Logger;

public class RequestManager {
    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance() {
        return instance;
    }

    /** Logs the request, sends it off the UI thread and logs failures when the request asks for it. */
    public void excute(final HttpClient client, final RequestBase base, final Response response) {
        final String url = client.getFullUrl(base);
        Logger.dev().i(base.getMethod() + " " + url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                client.send(base, new Response() {
                    @Override
                    public void onSuccess(int httpCode, String message, String body) {
                        response.onSuccess(httpCode, message, body);
                        Logger.dev().i("answered " + httpCode + " " + url);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (base.isReportFailed()) {
                            Logger.debug().e("request failed " + code + " " + message + " " + url);
                        }
                        response.onFailure(code, message);
                        Logger.dev().i("answered " + code + " " + url);
                    }
                });
            }
        }).start();
    }
}
