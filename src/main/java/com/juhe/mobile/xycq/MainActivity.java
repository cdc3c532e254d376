/*
 * Starts the Egret player for the configured game URL, lays a full-screen login image over it and
 * asks the SDK to log in. SDKUtil.init registers the result listener before the login call, and on
 * success that listener hides the image through hideLoginBg; until then a tap on the image starts
 * another login.
 */
package com.juhe.mobile.xycq;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sh.data.APPConfig;
import com.sh.msg.MessageManager;
import com.talvalio.sdk.SdkFunction;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * The start: the Egret player with a login background on top until the SDK login succeeds.
 */
public class MainActivity extends Activity {
    /**
     * Public so tests can send script messages through the player and read what the script
     * received.
     */
    public EgretNativeAndroid nativeAndroid;
    private ImageView loginBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        MessageManager.ins.initMsgs(this);
        // APPConfig reads its assets through MessageManager.ins.mainBaseActivity, so initMsgs
        // stays ahead of this lookup.
        nativeAndroid.initialize(APPConfig.ins.getString("gameUrl"));

        loginBg = new ImageView(this);
        loginBg.setImageResource(R.drawable.login_bg);
        loginBg.setScaleType(ImageView.ScaleType.FIT_XY);
        loginBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkFunction.login(MainActivity.this);
            }
        });
        // Tests find this image as the root layout's first child.
        nativeAndroid.getRootFrameLayout().addView(loginBg,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(nativeAndroid.getRootFrameLayout());

        SDKUtil.init(this);
        showLoginBg();
        SdkFunction.login(this);
    }

    /**
     * Only shows the background; signing in again starts from a tap on it.
     */
    public void showLoginBg() {
        loginBg.setVisibility(View.VISIBLE);
    }

    public void hideLoginBg() {
        loginBg.setVisibility(View.GONE);
    }
}
