/*
 * One callback takes the request URL and a header map and returns a header map.
 */
package com.networkbench.agent.impl.instrumentation.callback;

import java.util.Map;

/**
 * Lets the app rewrite (for instance mask) request or response headers before the agent records them.
 */
public interface INBSNetworkHeader {
    Map<String, String> processHeaderMap(String url, Map<String, String> headers);
}
