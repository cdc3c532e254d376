// Stand-in for the publisher's SDK (a small working replacement; its sign-in and billing server is not rebuilt).
package com.talvalio.sdk.callback;

public interface ExitListener {
    void onConfirm();

    void onCancel();
}
