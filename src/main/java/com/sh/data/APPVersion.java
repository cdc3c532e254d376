/*
 * Reads and writes the recorded game version and the agreement string in private preferences,
 * reached through MessageManager.ins.mainBaseActivity.
 */
package com.sh.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.sh.msg.MessageID;
import com.sh.msg.MessageManager;

/**
 * The version in use and the privacy agreement, kept in the "conf" preferences.
 */
public class APPVersion {
    public static APPVersion ins = new APPVersion();
    private static final String INGAME_VERSION = "IngameVersion";
    private static final String PROTECTION_AGREEMENT = "ProtectionAgreement";

    private SharedPreferences getConf() {
        return MessageManager.ins.mainBaseActivity.getSharedPreferences("conf", Context.MODE_PRIVATE);
    }

    public String getIngameVersion() {
        // An empty value means no version is in use, which APPConfig and VersionTool both test
        // for.
        return getConf().getString(INGAME_VERSION, "");
    }

    public void setIngameVersion(String version) {
        // commit writes before returning, so the version is stored before VersionTool answers the
        // script.
        getConf().edit().putString(INGAME_VERSION, version).commit();
    }

    /**
     * A non-empty data is stored as the agreement; the script gets the stored value back.
     */
    public void HWPrivateCheck(String data) {
        if (data != null && !data.isEmpty()) {
            getConf().edit().putString(PROTECTION_AGREEMENT, data).commit();
        }
        // The script gets "" until a non-empty agreement has been stored. A null or empty data
        // only reads the stored value.
        MessageManager.ins.sendMsg(MessageID.ResHwProtect, getConf().getString(PROTECTION_AGREEMENT, ""));
    }
}
