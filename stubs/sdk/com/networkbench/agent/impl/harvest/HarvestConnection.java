// Stand-in for the agent's connection to its collector. The APM vendor's collector server cannot be
// had, so this plays it in-process: it accepts a connect request that carries a licence key (and
// refuses one without), accepts every batch the agent sends, keeps the last batch, and answers in
// the collector's JSON form. Nothing goes over the network.
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.harvest.response.DefaultHarvestResponse;
import com.networkbench.agent.impl.harvest.response.HarvestResponse;
import com.networkbench.agent.impl.harvest.url.BaseDataUrl;

import java.util.UUID;

public class HarvestConnection {
    private volatile String lastBatch;
    private volatile String lastUrl;

    public DefaultHarvestResponse connect(String licenseKey) {
        DefaultHarvestResponse response = new DefaultHarvestResponse();
        if (licenseKey == null || licenseKey.trim().isEmpty()) {
            response.parseResult("{\"status\":\"error\",\"result\":{\"errorCode\":"
                    + HarvestResponse.ErrorType.INVALID_LICENSE.getCode() + ",\"errorMessage\":\"licence key missing\"}}");
        } else {
            response.parseResult("{\"status\":\"success\",\"result\":{\"token\":\"" + UUID.randomUUID() + "\"}}");
        }
        return response;
    }

    public HarvestResponse send(BaseDataUrl url, String body) {
        lastUrl = url.getUrl();
        lastBatch = body;
        return url.parseResponse("{\"status\":\"success\",\"result\":{}}", url.createResponse());
    }

    /** Sends a batch that carries its own key (app-exit events). */
    public HarvestResponse sendData(String body) {
        lastBatch = body;
        DefaultHarvestResponse response = new DefaultHarvestResponse();
        response.parseResult("{\"status\":\"success\",\"result\":{}}");
        return response;
    }

    public String getLastBatch() {
        return lastBatch;
    }

    public String getLastUrl() {
        return lastUrl;
    }
}
