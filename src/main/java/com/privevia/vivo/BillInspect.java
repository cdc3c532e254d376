/*
 * Checks one vivo payment result with the configured server and, once the server confirms it,
 * reports the order complete to VivoUnionSDK. PayInspect runs the request by calling getUrl and
 * getRequest, then passes a status back to the listener set up in excute.
 */
package com.privevia.vivo;

import com.talvalio.sdk.config.Configurationer;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class BillInspect extends PayInspect {
    public BillInspect(String cpOrderNumber, OrderResultInfo event) {
        super(cpOrderNumber, event);
    }

    @Override
    protected String getUrl() {
        try {
            // A JSONException while reading notify_url yields an empty string, which is passed on
            // as the URL instead of an exception.
            return Configurationer.getChannelConf().getValue("notify_url").toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    protected Map<String, String> getRequest() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("query_cp_order", cpOrderNum);
        param.put("vivo_order", info.getTransNo());
        param.put("order_amount", info.getProductPrice());
        param.put("respCode", "10009");
        return param;
    }

    public void excute() {
        super.excute(new InspectListener() {

            @Override
            public void onComplete(int status, final String cpOrderNumber) {
                // 1 = server confirmed the order
                if (status == 1) {
                    // reportOrderComplete takes a list, and here it holds only this order's vivo
                    // transaction number.
                    List<String> list = new ArrayList<String>();
                    list.add(info.getTransNo());
                    VivoUnionSDK.reportOrderComplete(list);
                }
            }
        });
    }
}
