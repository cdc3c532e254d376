// Stand-in for the publisher's SDK (a small working replacement; its sign-in and billing server is not rebuilt).
package com.talvalio.sdk.mdidbridge;

public class MdidHandler {
    /** No device-id service here, so there is no OAID. */
    public static String getOaid() {
        return "";
    }
}
