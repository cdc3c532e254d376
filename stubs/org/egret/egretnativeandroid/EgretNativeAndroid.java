// Stand-in for the Egret native player (an engine, not rebuilt here): it shows an empty frame,
// keeps the script's named interfaces and records the messages that native code sends the script.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNative";
    private final FrameLayout rootFrameLayout;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    /** What the script received, in order, as "name: message". */
    public final List<String> received = new ArrayList<>();

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    /**
     * The real player loads and starts the game at url and can answer false when that fails; this
     * stub only logs the url and always answers true.
     */
    public boolean initialize(String url) {
        Log.i(TAG, "initialize " + url);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String message) {
        Log.i(TAG, name + ": " + message);
        received.add(name + ": " + message);
    }

    public void exitGame() {
        Log.i(TAG, "exitGame");
    }

    /** Plays the script side: the script calls the interface kept under name. */
    public void callFromScript(String name, String message) {
        INativePlayer.INativeInterface nativeInterface = interfaces.get(name);
        if (nativeInterface == null) {
            Log.i(TAG, "no interface " + name);
            return;
        }
        nativeInterface.callback(message);
    }
}
