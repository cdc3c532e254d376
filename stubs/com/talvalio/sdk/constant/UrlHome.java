// Stand-in for the publisher's SDK (a small working replacement; its sign-in and billing server is not rebuilt).
package com.talvalio.sdk.constant;

public class UrlHome {
    public static final String LOGIN_URL = "https://sdk.publisher.example/forum";
    public static final String CANCELLATION_URL = "https://sdk.publisher.example/account/cancel";
    public static final String CHAT_URL = "https://sdk.publisher.example/service/chat";
}
