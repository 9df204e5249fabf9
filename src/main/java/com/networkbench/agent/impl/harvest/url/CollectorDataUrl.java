/*
 * Endpoint for regular batch uploads to /reportBatchData, sending a text/plain body and parsing
 * replies into a BatchHarvestResponse. After parsing, any reply that is neither ignored, nor a
 * success, nor an error carrying an error code is rewritten as an INVALID_DATA error. A parse
 * exception is rewritten the same way.
 */
package com.networkbench.agent.impl.harvest.url;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.response.BatchHarvestResponse;
import com.networkbench.agent.impl.harvest.response.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.ContentLengthLimit;

import java.net.HttpURLConnection;

public class CollectorDataUrl extends BaseDataUrl {
    public CollectorDataUrl(String host, boolean isHttps) {
        super(host, isHttps);
        setType("CollectorDataUrl");
    }

    /**
     * Overwrites the status, error code and message, whatever the parser put there.
     */
    private void markInvalidResponse(HarvestResponse response) {
        response.setStatus("error");
        response.setErrorCode(HarvestResponse.ErrorType.INVALID_DATA.getCode());
        response.setErrorMessage("invalid batch response");
    }

    @Override
    public HarvestResponse parseResponse(String responseBody, HarvestResponse response) {
        response.setResponseBody(responseBody);
        try {
            //Parse the responseBody by invoker sublayer
            response.parseResult(responseBody);
            if (isInvalidResponse(response)) {
                markInvalidResponse(response);
            }
        } catch (Exception e) {
            settings.error("error parseResult in CollectorDataUrl", e);
            // A parse exception is treated the same as an invalid reply, so callers always see an
            // error status after a failure.
            markInvalidResponse(response);
        }
        return super.parseResponse(responseBody, response);
    }

    public String getUrl() {
        return buildUrl("/reportBatchData" + "?version=" + NBSAgent.getHttpDataVersion() + "&token=" + AgentConfig.getInstance().getToken());
    }

    public HarvestResponse createResponse() {
        return new BatchHarvestResponse();
    }

    public void addRequestHeaders(HttpURLConnection httpurlconnection) {
        httpurlconnection.setRequestProperty("Content-Type", "text/plain");
        httpurlconnection.addRequestProperty("X-Tingyun-Resource",  ContentLengthLimit.getResourceHeader());
    }

    /**
     * Returns false (valid) for ignored responses, for status "success", and for status "error"
     * with an error code. Everything else returns true, including a null status, any other status,
     * and "error" without a code.
     */
    private boolean isInvalidResponse(HarvestResponse response) {
        boolean result = true;
        if (response.isIgnored()) {
            result = false;
        } else {
            String status = response.getStatus();
            if ("success".equals(status)) {
                return false;
            } else if (!"error".equals(status) || !response.hasErrorCode()) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }
}
