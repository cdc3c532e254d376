// Stand-in for the publisher's SDK (a small working replacement; its sign-in and billing server is not rebuilt).
package com.talvalio.sdk.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Sends a request with HttpURLConnection: GET puts the params in the query, POST sends them as the body. */
public class HttpClient {

    public String getFullUrl(RequestBase base) {
        if ("GET".equals(base.getMethod()) && !base.getParams().isEmpty()) {
            return base.getUrlString() + "?" + base.getParams();
        }
        return base.getUrlString();
    }

    /** Answers on the calling thread: onSuccess with the body for a 2xx, onFailure otherwise. */
    public void send(RequestBase base, Response response) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getFullUrl(base)).openConnection();
            try {
                connection.setConnectTimeout(base.getTimeOut());
                connection.setReadTimeout(base.getTimeOut());
                connection.setRequestMethod(base.getMethod());
                if ("POST".equals(base.getMethod())) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", base.getDataType());
                    OutputStream out = connection.getOutputStream();
                    out.write(base.getParams().getBytes("UTF-8"));
                    out.close();
                }
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    response.onFailure(code, connection.getResponseMessage());
                    return;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
                response.onSuccess(code, connection.getResponseMessage(), body.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            response.onFailure(-1, e.toString());
        }
    }
}
