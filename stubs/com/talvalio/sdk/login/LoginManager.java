// Stand-in for the publisher's SDK (a small working replacement; its sign-in and billing server is not rebuilt).
package com.talvalio.sdk.login;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private Map<String, Object> loginData = new HashMap<>();

    public static LoginManager getInstance() {
        return instance;
    }

    /** The last login, empty before one. */
    public Map<String, Object> getLoginData() {
        return loginData;
    }

    public void setLoginData(Map<String, Object> loginData) {
        this.loginData = loginData;
    }
}
