/*
 * Base for harvest endpoints. It holds the host and a scheme flag, builds full URLs, and can
 * attach an SM4 symmetric key header. Subclasses supply getUrl and addRequestHeaders and may
 * replace the response type. The base parseResponse only logs the body with the type label, so
 * subclasses fill the response first and call it last.
 */
package com.networkbench.agent.impl.harvest.url;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.AgentLogSink;
import com.networkbench.agent.impl.logging.AgentLoggerFactory;
import com.networkbench.agent.impl.harvest.response.DefaultHarvestResponse;
import com.networkbench.agent.impl.harvest.response.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.StringChecker;

import java.net.HttpURLConnection;

public abstract class BaseDataUrl {
    protected final AgentLogSink settings = AgentLoggerFactory.getLogSink();
    protected String host;

    private boolean useHttps;

    /**
     * Label used only in the parseResponse log line, and null until setType is called.
     */
    private String type;

    public BaseDataUrl(String host, boolean useHttps) {
        this.host = host;
        this.useHttps = useHttps;
    }


    public HarvestResponse parseResponse(String responseBody, HarvestResponse response) {
        AgentLog.infoIfEnabled("type:" + getType3() + ", responseBody:" + responseBody);
        return response;
    }


    /**
     * Drops a leading "04", so "04ab" becomes "ab". Any other string is returned unchanged.
     */
    private String stripCodePrefix(String sttr) {
        if (sttr.startsWith("04")) {
            return sttr.substring(2);
        } else {
            return sttr;
        }
    }

    /**
     * Does nothing here.
     */
    public void setTimestamp(long timestamp) {

    }

    protected String buildUrl(String suffix) {
        return this.host.startsWith("http") ? this.host + suffix : (this.useHttps ? "https://" : "http://") + this.host + suffix;
    }

    abstract public String getUrl();

    /**
     * Adds the request headers for this endpoint.
     */
    abstract public void addRequestHeaders(HttpURLConnection httpurlconnection);

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void prepareConnection(HttpURLConnection connection) {
    }

    public HarvestResponse createResponse() {
        return new DefaultHarvestResponse();
    }

    public String getType3() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The header is set only when SM4 is enabled and a key is held. The debug log prints "***" in
     * place of the key, and the header gets the key without its "04" prefix.
     */
    public HttpURLConnection applySymmetryKey(HttpURLConnection connection) {
        if (AgentConfig.getInstance().sm4Enabled) {
            // 请求头不应该使用04开头
            settings.debug("SM4_SECRET_VALUE:" + (StringChecker.isEmpty(SymmetryKeyHolder.secretValue) ? "empty" : "***"));
            if (!StringChecker.isEmpty(SymmetryKeyHolder.secretValue)) {
                String key = stripCodePrefix(SymmetryKeyHolder.secretValue);
                settings.debug("format secret value applied");
                connection.setRequestProperty("SymmetryKey", key);
            }
        }
        return connection;
    }
}
