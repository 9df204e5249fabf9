/*
 * Endpoint for app-exit trace uploads, posted to /reportBatchDataWithFile with the HTTP data
 * version and token as query parameters. It sends only the resource header and parses replies into
 * a DefaultHarvestResponse.
 */
package com.networkbench.agent.impl.harvest.url;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.response.DefaultHarvestResponse;
import com.networkbench.agent.impl.harvest.response.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.ContentLengthLimit;

import java.net.HttpURLConnection;

public class AppExitTraceDataUrl extends BaseDataUrl {
    public AppExitTraceDataUrl(String host, boolean isHttps) {
        super(host, isHttps);
        setType("AppExitTraceDataUrl");
    }

    @Override
    public String getUrl() {
        // The token is concatenated into the query as is. buildUrl adds the scheme and host.
        return buildUrl("/reportBatchDataWithFile" + "?version=" + NBSAgent.getHttpDataVersion() + "&token=" + AgentConfig.getInstance().getToken());
    }

    @Override
    public void addRequestHeaders(HttpURLConnection connection) {
        connection.addRequestProperty("X-Tingyun-Resource",  ContentLengthLimit.getResourceHeader());
    }

    @Override
    public HarvestResponse createResponse() {
        return new DefaultHarvestResponse();
    }

    /**
     * The raw body is stored first. A parse failure is only logged and leaves the response as it
     * stands, which differs from CollectorDataUrl.
     */
    @Override
    public HarvestResponse parseResponse(String responseBody, HarvestResponse response) {
        response.setResponseBody(responseBody);
        try {
            response.parseResult(responseBody);
        } catch (Exception e) {
            settings.error("error parseResult in AppExitTraceDataUrl", e);
        }

        return super.parseResponse(responseBody, response);
    }
}
