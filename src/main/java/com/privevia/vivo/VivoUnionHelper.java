/*
 * Builds a signed order-status query for the vivo union SDK. queryOrderResult puts the app id and
 * cpid from channel configuration, the caller's CP order number, vivo order number and amount, and
 * a fixed version into a map, signs it with the configured app key through VivoSignUtils, then
 * builds a VivoQueryOrderInfo from the same values and passes it with the caller's callback to the
 * SDK. The string constants are the map keys; queryOrderResult uses six of them.
 */
package com.privevia.vivo;

import com.talvalio.sdk.config.Configurationer;
import com.talvalio.sdk.log.Logger;
import com.vivo.unionsdk.cmd.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoQueryOrderInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;

import org.json.JSONException;

public class VivoUnionHelper {
    //数据上报常用
    public static final String CP_ID_PARAM                          = "cpId";
    public static final String APP_ID_PARAM                         = "appId";
    public static final String CP_ORDER_NUMBER                      = "cpOrderNumber";
    public static final String ORDER_NUMBER                         = "orderNumber";
    public static final String ORDER_AMOUNT                          = "orderAmount";
    public static final String PRODUCT_NAME                         = "productName";
    public static final String PRODUCT_DESC                         = "productDesc";
    public static final String EXT_INFO                             =  "extInfo";
    public static final String NOTIFY_URL                           = "notifyUrl";
    public static final String VERSION                              = "version";
    public static final String ROLE_ID                              ="roleId";
    public static final String ROLE_NAME                            ="roleName";
    public static final String PARTY                                ="party";
    public static final String LEVEL                                = "level";
    public static final String SERVER_NAME                          = "serverName";
    public static final String BALANCE                              = "balance";
    public static final String VIP                                  ="vip";

    /**
     * The order numbers and amount are signed and sent unchanged, so they must be the exact values
     * the SDK holds for the order.
     */
    public static void queryOrderResult(String cpOrderNumber, String orderNumber, String orderAmount, QueryOrderCallback queryOrderCallback){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(APP_ID_PARAM, Configurationer.getChannelConf().getAppid());
        try {
            // If cpid cannot be read, only a log line is written and the signed map has no cpId;
            // the builder lookup below fails the same way, so signature and request still match.
            params.put(CP_ID_PARAM,String.valueOf(Configurationer.getChannelConf().getValue("cpid")));
        }catch (JSONException e){
            Logger.debug().e("can not get cpid from config");
            e.printStackTrace();
        }
        params.put(CP_ORDER_NUMBER,cpOrderNumber);
        params.put(ORDER_NUMBER,orderNumber);
        params.put(ORDER_AMOUNT,orderAmount);
        // The fixed version string is part of the signed parameters.
        params.put(VERSION,"1.0.0");
        String vivoSign = VivoSignUtils.getVivoSign(params, Configurationer.getChannelConf().getAppkey());

        // The signature goes into the builder's constructor, so the fields set after it must carry
        // the same values that were signed above.
        VivoQueryOrderInfo.Builder builder = new VivoQueryOrderInfo.Builder(vivoSign);
        builder.appId(Configurationer.getChannelConf().getAppid()).cpOrderNumber(cpOrderNumber).orderNumber(orderNumber)
                .orderAmount(orderAmount);
        try {
            builder.cpId(String.valueOf(Configurationer.getChannelConf().getValue("cpid")));
        }catch (JSONException e){
            Logger.debug().e("can not get cpid from config");
            e.printStackTrace();
        }
        VivoUnionSDK.queryOrderResult(builder.build(), queryOrderCallback);
    }
}
