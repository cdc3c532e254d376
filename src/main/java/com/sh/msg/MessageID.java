/*
 * Defines the message names passed between the Android host and the Egret script runtime.
 * MessageManager registers a callback for each name it listens for, dispatches incoming messages
 * by comparing names to these constants with equals, and uses the Res names as outgoing names in
 * sendMsg. Some names are readable words and others are digit strings, and both kinds are matched
 * as plain text.
 */
package com.sh.msg;

public class MessageID {
    public static final String onState = "@onState";
    public static final String onError = "@onError";
    public static final String onJSError = "@onJSError";

    /**
     * ReqGetVersion is registered for incoming calls, while ResVersionFinish and ResNeedLoadNewAPP
     * are sent back to the script from the version request handler.
     */
    public static final String ReqGetVersion = "ReqGetVersion";
    public static final String ResVersionUpdate = "ResVersionUpdate";
    public static final String ResVersionFinish = "ResVersionFinish";
    public static final String ResNeedLoadNewAPP = "ResNeedLoadNewAPP";

    public static final String ResLoad_inGame = "ResLoad_inGame";
    public static final String ResUpdateFail = "ResUpdateFail";

    /**
     * Each listened value must differ from every other, since the runtime keys callbacks by name
     * and handleMsg dispatches on string equality, so a duplicate would be routed to whichever
     * branch is tested first.
     */
    public static final String ReqPrintResourceUrlLog = "10002";

    public static final String Req_Copy = "1011";

    public static final String Req_windowOpen = "1012";
    public static final String Req_HW_PrivateCheck = "1013";
    public static final String Req_opOnlineKf = "1014";
    public static final String Req_opZB = "1015";
    public static final String Req_reUpdate = "1025";

    public static  final String Req_Logout_Game = "1099";
    public static final String Req_DelUserAccount_Game = "1098";
    public static final String Req_DisagreePrivacyProtect = "1097";
    public static final String Req_jhHPYL = "1035";

    public static final String ReqGetUserName = "ReqGetUserName";
    public static final String ResGetUserName = "ResGetUserName";
    public static final String sendToNative = "sendToNative";
    public static final String ReqResourceUrlLog = "10001";
    public static final String ResReLoadGame = "ResReLoadGame";
    public static final String ResOrientationChange = "ResOrientationChange";//横竖屏切换通知

    /**
     * These four role events become the type codes submitExtendData switches on: select server 1,
     * create role 2, enter game 3, level up 4.
     */
    public static final String Req_apiCreateRole = "1004";
    public static final String Req_apiLevelUp = "1005";
    public static final String Req_apiEnterGame = "1001";
    public static final String Req_apiSelectServer = "1002";
    public static final String Req_apiPay = "1007";
    public static final String Req_apiLoginServer = "1006";
    public static final String Req_apiLeaveGame = "1003";
    public static final String Req_Load_inGame = "1009";
    public static final String Req_toQufu = "1008";
    public static final String ResExitGame = "ResExitGame";
    public static final String ResHwProtect = "ResHwProtect";

}
