/*
 * Bridges the Egret native player and the Android host. initMsgs must run first: it takes the
 * activity's EgretNativeAndroid and registers one callback per listened name, and each callback
 * forwards to handleMsg on the shared ins. handleMsg dispatches by name to handlers that parse the
 * JSON payload and pass values to SdkFunction, VersionTool, APPVersion, the clipboard or a browser
 * intent, and sendMsg pushes replies back to the script. The role fields set by submitExtendData
 * and the jsoninfo object persist across messages, so a later account-deletion request reuses the
 * last reported role.
 */
package com.sh.msg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.talvalio.GameFunction;
import com.talvalio.sdk.SdkFunction;
import com.juhe.mobile.xycq.MainActivity;
import com.juhe.mobile.xycq.SDKUtil;
import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.utils.GameTool;
import com.sh.utils.MessageDialog;
import com.sh.utils.VersionTool;

import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {

    /**
     * Single shared instance; every registered callback calls handleMsg on this object, whichever
     * instance performed the registration.
     */
    public static MessageManager ins = new MessageManager();
    public  MainActivity mainBaseActivity;
    /**
     * Set back to true on each non-empty version request before VersionTool handles it.
     */
    public boolean updateState = true ;

    public EgretNativeAndroid nativeAndroid;
    /**
     * Accumulates role data across messages: enter game sets name, server and level, level-up
     * overwrites the level, and account deletion adds uid and rewrites every field before handing
     * it over.
     */
    private JSONObject jsoninfo = new JSONObject();

    /**
     * Last role values recorded by submitExtendData, all kept as strings; they start empty, so an
     * account deletion before any role event sends empty values.
     */
    private String rolename = "";
    private String rolelevel = "";
    private String servername = "";
    private String sid = "";
    /**
     * msgID is captured so each callback knows which name fired, because the callback receives
     * only the message text.
     */
    private void addCallBack(final String msgID) {
        this.nativeAndroid.setExternalInterface(msgID, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                MessageManager.ins.handleMsg(msgID, message);
            }
        });
    }

    /**
     * A null payload is replaced by an empty string before callExternalInterface, so the script
     * side receives text rather than null.
     */
    public void sendMsg(String msgName, String msgInfo) {
        if (msgInfo == null) {
            msgInfo = "";
        }

        this.nativeAndroid.callExternalInterface(msgName, msgInfo);
    }

    /**
     * Must run after the activity has set its nativeAndroid field, because that reference is
     * copied here and used by every addCallBack call.
     */
    public void initMsgs(MainActivity baseActivity) {
        mainBaseActivity = baseActivity;
        this.nativeAndroid = mainBaseActivity.nativeAndroid;
        this.addCallBack(MessageID.sendToNative);
        this.addCallBack(MessageID.onState);
        this.addCallBack(MessageID.onError);
        this.addCallBack(MessageID.onJSError);
        this.addCallBack(MessageID.Req_apiCreateRole);
        this.addCallBack(MessageID.Req_apiLevelUp);
        this.addCallBack(MessageID.Req_apiEnterGame);
        this.addCallBack(MessageID.Req_apiSelectServer);
        this.addCallBack(MessageID.Req_apiPay);
        this.addCallBack(MessageID.ReqPrintResourceUrlLog);
        this.addCallBack(MessageID.ReqGetVersion);
        this.addCallBack(MessageID.Req_apiLeaveGame);
        this.addCallBack(MessageID.Req_Load_inGame);
        this.addCallBack(MessageID.Req_Copy);
        this.addCallBack(MessageID.Req_windowOpen);
        this.addCallBack(MessageID.Req_HW_PrivateCheck);
        this.addCallBack(MessageID.Req_opOnlineKf);
        this.addCallBack(MessageID.Req_reUpdate);
        this.addCallBack(MessageID.Req_Logout_Game);
        this.addCallBack(MessageID.Req_DelUserAccount_Game);
        this.addCallBack(MessageID.Req_DisagreePrivacyProtect);
        this.addCallBack(MessageID.Req_jhHPYL);

    }

    private JSONObject getJsonObj(String envText)
    {
        JSONObject result = null;

        try
        {
            result = new JSONObject(envText);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * The four generic channels are logged first; the name is then tested against each known id in
     * turn, and a name matching no branch is ignored.
     */
    private void handleMsg(String msgName, String msgInfo) {
        if (MessageID.sendToNative.equals(msgName) ||
            MessageID.onState.equals(msgName) ||
            MessageID.onError.equals(msgName) ||
            MessageID.onJSError.equals(msgName)) {
            GameTool.ins.Log("Get " + msgName + ": " + msgInfo, 0);
        }

        if (MessageID.ReqResourceUrlLog.equals(msgName)) {
            handleReqResourceUrlLog(msgInfo);
        } else if (MessageID.ReqPrintResourceUrlLog.equals(msgName)) {
            GameTool.ins.printNativePath();
        } else if (MessageID.ReqGetVersion.equals(msgName)) {
            this.handlerReqGetVersion(msgInfo);
        }else if(MessageID.Req_apiSelectServer.equals(msgName)){//1
            submitExtendData(1,msgInfo);
        }else if(MessageID.Req_apiCreateRole.equals(msgName)){//2
            submitExtendData(2,msgInfo);
        }else if(MessageID.Req_apiEnterGame.equals(msgName)){//3
            submitExtendData(3,msgInfo);
        }else if(MessageID.Req_apiLevelUp.equals(msgName)){//4
            submitExtendData(4,msgInfo);
        }else if(MessageID.Req_apiLeaveGame.equals(msgName)){
            handleReq_apiLeaveGame();
        }else if(MessageID.Req_Logout_Game.equals(msgName)){
            handleReq_LogoutGame();
        }else if(MessageID.Req_DelUserAccount_Game.equals(msgName)){
            handleReq_DelUserAccount();
        }else if(MessageID.Req_Load_inGame.equals(msgName)){
            handlerReqLoadinGame(msgInfo);
        }
        else if(MessageID.Req_apiPay.equals(msgName)){
            handleReq_apiPay(msgInfo);
        }
        else if(MessageID.Req_Copy.equals(msgName)){
            handleCopy(msgInfo);
        }
        else if(MessageID.Req_windowOpen.equals(msgName)){
            // The payload is used as a URI; the browsable category together with a cleared
            // component and selector limits resolution to browsable activities, and startActivity
            // throws if nothing can handle it.
            Uri uri= Uri.parse(msgInfo);
            Intent intent=new Intent(Intent.ACTION_VIEW,uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            mainBaseActivity.startActivity(intent);
        }
        else if(MessageID.Req_HW_PrivateCheck.equals(msgName)){
            handlerReqHWPrivateCheck(msgInfo);
        }else if(MessageID.Req_opOnlineKf.equals(msgName)){
            handlerOpenKf(msgInfo);
        }else if(MessageID.Req_opZB.equals(msgName)){
            handlerZB(msgInfo);
        }else if(MessageID.Req_reUpdate.equals(msgName)){
            // Clears all stored version data; no reply is sent from this branch.
            VersionTool.ins.clearAllVersion();
        }else if(MessageID.Req_DisagreePrivacyProtect.equals(msgName)){
            handleReq_DisagreePrivacyProtect();
        }else if(MessageID.Req_jhHPYL.equals(msgName)){
            handlerHPYL(msgInfo);
        }
    }
    private void handlerZB(String data){
    }



    /**
     * Reads sid, serverName and user_name from the payload and builds the chat context with a
     * fixed game name and level and vip of 0; a missing key throws JSONException, which is
     * printed, and the chat page does not open.
     */
    private void handlerOpenKf(String data){
        try {
            JSONObject json = new JSONObject(data);
            JSONObject jsonData = new JSONObject();
            jsonData.put("game_name", "黑暗光年");
            jsonData.put("server_id", json.getString("sid"));
            jsonData.put("server_name", json.getString("serverName"));
            jsonData.put("level", 0);
            jsonData.put("vip", 0);
            SdkFunction.startChatWeb(this.mainBaseActivity, jsonData.toString(), SDKUtil.userid, json.getString("user_name"));
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handlerReqHWPrivateCheck(String data){
        APPVersion.ins.HWPrivateCheck(data);
    }

    /**
     * Hands the version to VersionTool only when it differs from the stored in-game version; for
     * example, stored "5" and sent "6" is handled, while equal values do nothing.
     */
    private void handlerReqLoadinGame(String data)
    {
        String sinGameVersion = APPVersion.ins.getIngameVersion();
        if(!sinGameVersion.equals(data)){
            VersionTool.ins.handleInGameVerion(data);
        }
    }

    /**
     * When a new app is required, an alert is shown and the build and base baseVersion values are
     * sent as build_base (build 3 and base 5 give "3_5"), but the flow continues; an empty version
     * name ends with ResVersionFinish instead of calling VersionTool.
     */
    private void handlerReqGetVersion(String msgInfo) {

        System.out.println("所选版本:" + msgInfo);

        if(APPConfig.ins.getIsNeedLoadNewAPP()){
            MessageDialog.ins.ShowAlert("请下载最新游戏客户端");
            int baseV = APPConfig.ins.getIntByBase("baseVersion");
            int buildV = APPConfig.ins.getInt("baseVersion");
            sendMsg(MessageID.ResNeedLoadNewAPP, buildV + "_" + baseV);
        }
        if(msgInfo.equalsIgnoreCase("")){
            ins.sendMsg(MessageID.ResVersionFinish,"版本号空的");
            return;}
        updateState = true ;
        VersionTool.ins.handleRemoteVersion(msgInfo);
    }




    /**
     * Logs roleName, level and url joined by commas, so roleName A, level 12 and url u give
     * "A,12,u"; a missing key prints the exception and skips the log.
     */
    private void handleReqResourceUrlLog(String log) {
        try {
            JSONObject jsonData = new JSONObject(log);
            String roleName     =  jsonData.getString("roleName");
            String level     =  jsonData.getString("level");
            String url = jsonData.getString("url");
            String logString = (roleName + "," + level + "," + url);
            GameTool.ins.Log(logString, 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

/**
 * Maps the script's payment fields to the parameter names passed to SdkFunction.pay; every key is
 * required, since the first missing one throws and no payment starts.
 */
private void handleReq_apiPay(String data) {
    try {
        JSONObject jsonData = new JSONObject(data);
        Map<String, String> params = new HashMap<String, String>();
        // 角色id
        params.put("role_id", jsonData.getString("roleId"));
        // 角色所属的服务器id
        params.put("server_id", jsonData.getString("sid"));
        // 道具id或id
        params.put("product_id", jsonData.getString("id"));
        // 支付金额
        params.put("amount", jsonData.getString("rmb"));
        // 订单编号
        params.put("order", jsonData.getString("orderId"));
        // 当前登录用户角色名称
        params.put("role_name", jsonData.getString("roleName"));
        // 选择要进入的服务器名称
        params.put("server_name", jsonData.getString("serverName"));
        // 虚拟币名称
        params.put("product_name", jsonData.getString("name"));
        // 发起支付时绑定在订单的自定义字段
        String  extend = jsonData.getString("roleId")+"_"+ jsonData.getString("id")+"_"+ System.currentTimeMillis() +"_" +jsonData.getString("sid");
        // extend has the form roleId_id_millis_sid, so role 7, item 3, time 1000 and server 2 give
        // "7_3_1000_2"; the timestamp makes repeat purchases of one item by one role differ.
        params.put("extend", extend);
        // 通知地址
        String nUrl = "https://pay.game.example/pay/"+APPConfig.ins.getString("qudao");
        // The notify address ends with the configured qudao value, so it depends on APPConfig
        // rather than on the payload.
        params.put("notify_url", nUrl);
        params.put("type", "pay");
        SdkFunction.pay(params);
    } catch (JSONException e) {
        e.printStackTrace();
    }
}

    /**
     * Opens the forum with user_id, user_name and serverName from the payload and a fixed game
     * name; a missing key prints the exception and nothing opens.
     */
    private void handlerHPYL(String data) {
        try {
            JSONObject jsonData = new JSONObject(data);
            String userId     =  jsonData.getString("user_id");
            String userName     =  jsonData.getString("user_name");
            String serverName     =  jsonData.getString("serverName");
           GameFunction.INSTANCE.openForum(mainBaseActivity,"黑暗光年",userId,userName,serverName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Puts the payload on the system clipboard as plain text, replacing its current content; the
     * printed line only echoes the data.
     */
    private void handleCopy(String data){
        System.out.println("所选版本:" + data);
        ClipboardManager clipboardManager = (ClipboardManager)mainBaseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label",data);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Parses a role event and stores its values in the role fields before branching, so a server
     * selection also updates them; type 1 then returns without uploading, while types 2 to 4 add a
     * type tag and call uploadRole. A JSON error anywhere in parsing prints the exception and
     * uploads nothing.
     */
    private void submitExtendData(int type,String logInfo){
        try {
            JSONObject jsonData = new JSONObject(logInfo);

            // A roleId equal to the fixed marker string is sent as empty.
            String roleId     =  jsonData.getString("roleId") ;  if("无".equals(roleId)){ roleId="";}
            String roleName = ""; if(type != 1){roleName = jsonData.getString("roleName");}
            // A level of zero or below becomes 0, so level -2 is stored as "0" and sent as 0.
            int  roleLevel  = 0; if(jsonData.getInt("level")>0){roleLevel = jsonData.getInt("level");}
            String serverId  =  jsonData.getString("sid");
            String serverName = jsonData.getString("serverName");

            this.rolelevel =  roleLevel +"";
            this.rolename = roleName;
            this.sid = serverId;
            this.servername = serverName;
            // The level goes into params as an int, while the rolelevel field keeps it as a
            // string.
            Map params = new HashMap();
            // 服务器id
            params.put("server_id", serverId);
            // 服务器名称
            params.put("server_name", serverName);
            // 角色id
            params.put("role_id", roleId);
            // 角色名称
            params.put("role_name", roleName);
            // 角色等级
            params.put("level", roleLevel);
            switch (type) {
                case 1:
                    // 选服
                    return;
                case 2: // 创角
                    params.put("type", "create");
                    // The current epoch time in milliseconds, sent as a string.
                    params.put("create_time",(System.currentTimeMillis() +""));
                    break;
                // Enter game refreshes jsoninfo with role, server and level for a later
                // cancellation page; an error here is printed and the upload still happens.
                case 3: // 进入游戏
                    try {
                        jsoninfo.put("role_name",roleName);
                        jsoninfo.put("server_id",serverId);
                        jsoninfo.put("server_name",serverName);
                        jsoninfo.put("level",roleLevel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    params.put("type", "start");
                    break;
                case 4: // 升级
                // Level-up updates only the level in jsoninfo, leaving the other entered-game
                // values in place.
                try {
                    jsoninfo.put("level",roleLevel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.put("type", "upgrade");
                    break;
                case 5: // 退出游戏
                    params.put("type", "quit");
                    break;
                default:
                    return;
            }
            SdkFunction.uploadRole(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Shows the login background and then calls SdkFunction.logout; logout and account deletion
     * start with the same two steps.
     */
    private void handleReq_apiLeaveGame() {
        mainBaseActivity.showLoginBg();
        SdkFunction.logout();
    }

    /**
     * The player is logged out before the cancellation page opens. jsoninfo is refreshed from the
     * last reported role, so it holds that role's values, and from the uid read before the logout
     * clears it. Here level is put as a string, while cases 3 and 4 put an int.
     */
    private void handleReq_DelUserAccount(){
        mainBaseActivity.showLoginBg();
        String uid = SDKUtil.userid;
        SdkFunction.logout();
        try {
            jsoninfo.put("uid",uid);
            jsoninfo.put("role_name",this.rolename);
            jsoninfo.put("server_id",this.sid);
            jsoninfo.put("server_name",this.servername);
            jsoninfo.put("level",this.rolelevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("logoutgame", "handleReq_LogoutGame: " + jsoninfo);
        SdkFunction.openCancellation(this.mainBaseActivity, jsoninfo);
    }
    /**
     * Same steps as handleReq_apiLeaveGame, reached through the separate logout message id.
     */
    private void handleReq_LogoutGame(){
        mainBaseActivity.showLoginBg();
        SdkFunction.logout();
    }

    /**
     * Records the refusal by writing "0" under ProtectionAgreement with commit, which writes
     * synchronously, so the value is stored before the process is killed below.
     */
    private void handleReq_DisagreePrivacyProtect(){
        SharedPreferences sharedPreferences = mainBaseActivity.getSharedPreferences("conf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ProtectionAgreement","0");
        editor.commit();
        int processId  = android.os.Process.myPid();           //收集当前进程
        // When nativeAndroid is present and the userid check passes, the game is exited and the
        // activity is finished before the kill; otherwise the process is killed directly.
        if(mainBaseActivity.nativeAndroid != null && SDKUtil.userid != "") {mainBaseActivity.nativeAndroid.exitGame();mainBaseActivity.finish();}
        android.os.Process.killProcess(processId);  //关闭自己的进程
    }

}
