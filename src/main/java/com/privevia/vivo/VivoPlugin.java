/*
 * Adapts the vivo union SDK to the host framework's plugin protocol, relaying login, logout,
 * payment, exit, role reports and real-name checks between the two. initActivity must run first:
 * it keeps the Activity in a static field, registers a missed-order handler and builds the account
 * callback that registCallBack hands to the SDK, and pay, uploadRole and verifyRealName all use
 * that stored Activity. A vivo login stores the auth token and openId in static fields, which
 * getLoginData and getPayData return and pay sends as the external uid. Payment results become
 * framework status codes, and paid or missed orders are passed to BillInspect.
 */
package com.privevia.vivo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.talvalio.sdk.callback.ExitListener;
import com.talvalio.sdk.callback.RealNameCallBack;
import com.talvalio.sdk.config.Configurationer;
import com.talvalio.sdk.manager.ChannelSdkManager;
import com.talvalio.sdk.plugin.PluginProtocol;
import com.talvalio.sdk.wrapper.ChannelListenerContainer;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoPlugin implements PluginProtocol
{
    /**
     * Set only by initActivity and static, so every instance shares the last Activity given.
     */
    private static Activity sActivity;

    /**
     * Token and openId from the latest onVivoAccountLogin; both stay null until a vivo login
     * succeeds.
     */
    private static String token;
    private static String uid;

    @Override
    public void initActivity(Context context)
    {
        // The cast requires an Activity; any other Context throws ClassCastException here.
        sActivity = (Activity) context;
        // Privacy consent is recorded with the SDK before the handler and callback below are
        // registered.
        VivoUnionSDK.onPrivacyAgreed(context);

        /*掉单处理*/
        VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> list) {
                //list为订单信息的集合。
                for(int i =0;i<list.size();i++){

                    // Each missed order is handed to a new BillInspect keyed by its CP order
                    // number, the same step a successful payment takes two seconds after its
                    // callback.
                    OrderResultInfo info = list.get(i);
                    new BillInspect(info.getCpOrderNumber(),info).excute();

                }
            }
        });

        // Kept in a static field so registCallBack can register it again from login if this first
        // registration fails.
        vivoAccountCallback = new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                // Stored before the framework is told, so getLoginData already holds the token
                // when the framework reacts to the login.
                token = authToken;
                uid = openId;
                /*
                 * 渠道登录成功
                 * 成功获取到token
                 * */

                ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);
                // Setting isLogin stops the five-second fallback started in login from reporting a
                // cancel.
                isLogin = true;
                // Missed orders for this openId come back through the MissOrderEventHandler
                // registered above.
                VivoUnionSDK.queryMissOrderResult(uid);
            }

            @Override
            public void onVivoAccountLogout(int code) {
                ChannelListenerContainer.getInstance().onResult(ChannelListenerContainer.LOGOUT,"logout",null);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                /*渠道登录取消*/
                ChannelSdkManager.getInstance().onChannelLogined(3, "login cancel", null);

            }
        };
        // Must follow the assignment above so the callback handed to the SDK is not null.
        registCallBack();

        // Report codes in this class: 0 at activity init, 1 on ownLogined, 2 after a paid order, 3
        // when a role is created.
        UpdateInspect.report(context,0,"","","");

    }

    /**
     * isRegister records whether registration worked; while it is false, login tries again before
     * opening the login screen.
     */
    public void registCallBack(){
        try {
            VivoUnionSDK.registerAccountCallback(sActivity, vivoAccountCallback);
            isRegister = true;

        } catch (Exception e) {
            e.printStackTrace();
            isRegister = false;
        }
    }

    @Override
    public void splashAction(Context context)
    {

    }

    private boolean isRegister = false;
    private boolean isLogin ;
    private static VivoAccountCallback vivoAccountCallback;

    @Override
    public void login(final Context context)
    {
        try {
            // Retries a registration that threw during initActivity.
            if (!isRegister ) {
                registCallBack();
            }

            VivoUnionSDK.onPrivacyAgreed(context);
            // As in initActivity, the context must be an Activity or the cast throws; that
            // exception is only printed.
            VivoUnionSDK.login((Activity) context);

        }catch (Exception e){
            e.printStackTrace();
        }


        /*5秒后未登录则回调登录取消*/
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                    if (!isLogin) {
                        ChannelSdkManager.getInstance().onChannelLogined(3, "login cancel", null);
                    }
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }).start();

    }



    @Override
    public boolean isLogined() {
        return false;
    }

    @Override
    public void onDestory(Context context)
    {

    }

    @Override
    public void onExit(final ExitListener exitListener)
    {
        // The exit dialog uses the framework's top context instead of sActivity, and the user's
        // choice is passed straight to exitListener.
        VivoUnionSDK.exit((Activity) ChannelSdkManager.getInstance().getTopContext(), new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                exitListener.onConfirm();
            }

            @Override
            public void onExitCancel() {
                exitListener.onCancel();
            }
        });
    }

    @Override
    public JSONObject getPayData() {
        JSONObject data=new JSONObject();
        try {
            // org.json drops a key whose value is null, so before any login this returns an empty
            // object.
            data.put("uid",uid);
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void ownLogined(JSONObject url)
    {
        // The report uses the static Activity, so it needs initActivity to have run.
        UpdateInspect.report(sActivity,1,"","","");
    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        return null;
    }

    @Override
    public HashMap<String, Object> geyPayResult() {
        return null;
    }

    @Override
    public HashMap<String, Object> getLoginExt() {
        HashMap<String,Object> params = new HashMap<>();
        try {
            // On JSONException the map is returned without the version entry.
            params.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap<String,Object> params = new HashMap<>();
        try {
            params.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void initApplication(Context context) {

    }

    @Override
    public JSONObject getLoginData() {
        JSONObject data = new JSONObject();
        try {
            // As in getPayData, a null token before login leaves the object empty.
            data.put("authToken", token);
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void logout() {
        // Only notifies the framework's LOGOUT listeners with a null message; no vivo SDK call is
        // made here.
        ChannelListenerContainer.getInstance().onResult(ChannelListenerContainer.LOGOUT,null,null);
    }

    @Override
    public void loginDataCallback(JSONObject jsonObject) {

    }

    @Override
    public void uploadRole(Map role)
    {
        // Missing, empty or "null" values fall back to the given defaults, so a role map without
        // level reports "1".
        String eventType = safelyGet(role,"type","unknown");
        String roleId = safelyGet(role,"role_id","0");
        String level = safelyGet(role,"level","1");
        String roleName = safelyGet(role,"role_name","user name");
        String serverId=safelyGet(role,"server_id","0");
        // Read without safelyGet, so a missing server_name is sent as the string "null".
        String serverName=String.valueOf(role.get("server_name"));
        VivoRoleInfo roleInfo = new VivoRoleInfo(roleId, level, roleName, serverId, serverName);
        VivoUnionSDK.reportRoleInfo(roleInfo);
        // Only a role event whose type is "create" sends report 3 with the role id.
        if (eventType.equals("create"))
        {
            UpdateInspect.report(sActivity,3,"","",roleId);
        }
    }

    @Override
    public void passPayInfo(Map payInfo) {

    }

    @Override
    public void pay(JSONObject jsonObject) throws JSONException
    {
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();

        Map<String, String> payInfo = new HashMap<String, String>();


        // JSONObject.get throws JSONException for an absent key, which leaves pay through its
        // throws clause before any payment starts.
        String productName = String.valueOf(jsonObject.get("productName"));
        String productDesc =String.valueOf(jsonObject.get("productDesc"));
        String cpOrderNumber =String.valueOf(jsonObject.get("cpOrderNumber"));
        // Read from the key "orederAmount"; final because the payment callback reports it.
        final String orderAmount =String.valueOf(jsonObject.get("orederAmount"));
        String appId =String.valueOf(jsonObject.get("appid"));


        builder.setProductName(productName).setProductDesc(productDesc).setCpOrderNo(cpOrderNumber)
                .setOrderAmount(orderAmount).setAppId(appId);

        String notifyUrl = String.valueOf(jsonObject.get("notifyUrl"));
        // The notify URL goes on the order only when the caller gave a non-empty one.
        if(!notifyUrl.equals(""))
        {
            builder.setNotifyUrl(notifyUrl); //cp的server服务的充值结果回调地址
            payInfo.put("notifyUrl",notifyUrl);
        }

        payInfo.put("appId",appId);
        payInfo.put("cpOrderNumber", cpOrderNumber);
        payInfo.put("orderAmount", orderAmount);
        payInfo.put("productName",productName);
        payInfo.put("productDesc", productDesc);

        // The vivo signature comes ready-made from the caller; this class does not compute it.
        String signature = String.valueOf(jsonObject.get("vivoSignature"));
        builder.setVivoSignature(signature);
        // The openId from the last login; null if no vivo login has happened yet.
        builder.setExtUid(uid);
        VivoUnionSDK.payV2(sActivity, builder.build(), new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                /*resultCode值
                    0表示支付成功
                    -1表示取消支付
                    -100表示支付结果确认中
                    其他值表示支付失败
                */
                String tip;
                // Status mapping: 0 gives 1, -100 gives 4 (still confirming), -1 gives 3
                // (cancelled); any other code keeps 2, so resultCode -2 reports 2 with "支付失败".
                int payStatus =2;
                if(resultCode==0)
                {
                    payStatus = 1;
                    tip="支付成功";
                    // new Handler() binds to the calling thread's Looper, and the order is handed
                    // to BillInspect 2000 ms after the success callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new BillInspect(orderResultInfo.getCpOrderNumber(),orderResultInfo).excute();
                        }
                    },2000);
                    // Report 2 carries the amount and CP order number read from the request.
                    UpdateInspect.report(sActivity,2,orderAmount,cpOrderNumber,"");
                }else if(resultCode== -100)
                {
                    payStatus = 4;
                    tip = "支付结果确认中";
                }else if(resultCode== -1)
                {
                    payStatus = 3;
                    tip="支付取消";
                }else{
                    tip="支付失败";
                }
                ChannelSdkManager.getInstance().onChannelPay(payStatus, tip,null);

            }
        });

    }


    @Override
    public void verifyRealName(final RealNameCallBack callBack)
    {
        VivoUnionSDK.getRealNameInfo(sActivity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean verified, int age)
            {
                // Unverified gives 1, verified and 18 or older gives 3, verified minors give 2;
                // verified at age 17 calls onResult(2, "17"), and a failed lookup gives 0.
                if (!verified)
                {
                    callBack.onResult(1,"未实名");
                }else {
                    if (age >= 18)
                    {
                        callBack.onResult(3,age+"");
                    }else
                    {
                        callBack.onResult(2,age+"");
                    }
                }
            }

            @Override
            public void onGetRealNameInfoFailed() {
                callBack.onResult(0,"获取实名信息失败");
            }

        });
    }

    @Override
    public void accountSwitch(Context context) {

    }

    /**
     * String.valueOf turns a missing key into "null", so missing, empty and "null" values all
     * return the default, as does any exception from the map.
     */
    private String safelyGet(Map map,String key,String defaultValue){
        try {
            String value = String.valueOf(map.get(key));
            if (!value.equals("")&&!value.equals("null"))
            {
                defaultValue = value;
            }
        }catch (Exception e)
        {

        }
        return defaultValue;
    }

}
