// Stand-in for the publisher's SDK (a small working replacement; its sign-in and billing server is not rebuilt).
package com.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talvalio.sdk.log.Logger;
import com.talvalio.sdk.utils.CharUtils;

import java.util.HashMap;
import java.util.Map;

/** Opens the publisher's web pages in the browser. */
public class WebShowManager {
    private static final WebShowManager instance = new WebShowManager();

    public static WebShowManager getInstance() {
        return instance;
    }

    public void openStoreActivities(Activity activity, String url, String appid, String gameName, String channel,
                                    String roleId, String roleName, String serverName) {
        Map<String, Object> query = new HashMap<>();
        query.put("appid", appid);
        query.put("game_name", gameName);
        query.put("channel", channel);
        query.put("role_id", roleId);
        query.put("role_name", roleName);
        query.put("server_name", serverName);
        openUrl(activity, url, query);
    }

    /** Opens url with the values as its query, by an ACTION_VIEW intent. */
    public void openUrl(Activity activity, String url, Map<String, Object> query) {
        String page = url + "?" + CharUtils.getSortString(query);
        Logger.dev().i("open " + page);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
    }
}
