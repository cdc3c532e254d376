// Stand-in for the vivo union SDK (sign-in, billing, app store; not rebuilt here).
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
