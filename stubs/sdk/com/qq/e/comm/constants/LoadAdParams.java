/* Stand-in for the Tencent GDT (YLH) ad SDK, written for this app: no ad network is reachable, so every ad request reports that no ad is available. */
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {
    private Map<String, String> devExtra;

    public Map<String, String> getDevExtra() {
        return devExtra;
    }

    public void setDevExtra(Map<String, String> devExtra) {
        this.devExtra = devExtra;
    }
}
