// Stand-in for the vivo union SDK (sign-in, billing, app store; not rebuilt here).
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> list);
}
