/*
 * One callback takes the request URL and a body string and returns a string.
 */
package com.networkbench.agent.impl.instrumentation.callback;

/**
 * Lets the app rewrite (for instance mask) a request or response body before the agent records it.
 */
public interface INBSNetworkBody {
    String processBody(String url, String body);
}
