// Stand-in for the publisher's SDK (a small working replacement; its sign-in and billing server is not rebuilt).
package com.talvalio.sdk.config;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/** The channel config, assets/channel_config.json: the game's ids, the plug-in and the channel's keys. */
public class Configurationer {
    private static Configurationer instance;
    private final JSONObject config;
    private final ChannelConf channelConf;

    private Configurationer(JSONObject config) throws JSONException {
        this.config = config;
        this.channelConf = new ChannelConf(config.getJSONObject("channel"));
    }

    public static void init(Context context) throws IOException, JSONException {
        InputStream in = context.getAssets().open("channel_config.json");
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            instance = new Configurationer(new JSONObject(out.toString("UTF-8")));
        } finally {
            in.close();
        }
    }

    public static Configurationer getInstance() {
        return instance;
    }

    public static ChannelConf getChannelConf() {
        return instance.channelConf;
    }

    public String getGame_appid() {
        return config.optString("game_appid");
    }

    public String getChannel_id() {
        return config.optString("channel_id");
    }

    public String getSdkchannel() {
        return config.optString("sdkchannel");
    }

    public String getPlugin() {
        return config.optString("plugin");
    }

    public static class ChannelConf {
        private final JSONObject values;

        ChannelConf(JSONObject values) {
            this.values = values;
        }

        public String getAppid() {
            return values.optString("appid");
        }

        public String getAppkey() {
            return values.optString("appkey");
        }

        /** A missing key throws. */
        public Object getValue(String key) throws JSONException {
            return values.get(key);
        }
    }
}
