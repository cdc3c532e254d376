/*
 * Base class for checking a payment order with a server. Subclasses supply the form fields and the
 * URL. excute signs the fields, posts them as a form and reduces the reply to status 1 (confirmed)
 * or 2 (anything else) for an InspectListener. getRequest is called inside excute, so any subclass
 * state it reads must be set before excute runs.
 */
package com.privevia.vivo;

import com.talvalio.sdk.log.Logger;
import com.talvalio.sdk.net.HttpClient;
import com.talvalio.sdk.net.RequestBase;
import com.talvalio.sdk.net.RequestManager;
import com.talvalio.sdk.net.Response;
import com.vivo.unionsdk.open.OrderResultInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PayInspect {
    protected String cpOrderNum;
    protected OrderResultInfo info;
    private Map<String, String> request;

    public PayInspect(String cpOrderNum, OrderResultInfo info) {
        this.cpOrderNum = cpOrderNum;
        this.info = info;
    }

    protected abstract Map<String, String> getRequest();

    protected abstract String getUrl();

    public void excute(final InspectListener listener) {
        request = getRequest();
        RequestBase base = new RequestBase();
        // VivoSignUtils turns the field map into the signed body string, which is logged in full
        // before sending.
        String params = VivoSignUtils.getSignString(request);
        Logger.dev().i(params);
        base.setParams(params);
        base.setMethod("POST");
        base.setDataType("application/x-www-form-urlencoded;charset=UTF-8");
        base.setUrlString(getUrl());

        // reports 1 when the server confirms the order, 2 otherwise
        Response response = new Response() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                try {
                    // The body must be a JSON object holding a data object with an int status.
                    // Only exactly 1 confirms. A missing data or status key throws JSONException,
                    // which also reports 2.
                    JSONObject data = new JSONObject(body).getJSONObject("data");
                    if (data.getInt("status") == 1) {
                        listener.onComplete(1, cpOrderNum);
                    } else {
                        listener.onComplete(2, cpOrderNum);
                    }
                } catch (JSONException e) {
                    listener.onComplete(2, cpOrderNum);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Transport failures also report 2, so the listener cannot tell a network error
                // from a rejected order.
                listener.onComplete(2, cpOrderNum);
            }
        };
        HttpClient client = new HttpClient();
        RequestManager.getInstance().excute(client, base, response);
    }

}
