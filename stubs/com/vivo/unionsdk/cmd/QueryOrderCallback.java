// Stand-in for the vivo union SDK (sign-in, billing, app store; not rebuilt here).
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.OrderResultInfo;

public interface QueryOrderCallback {
    void onResult(int code, OrderResultInfo orderResultInfo);
}
