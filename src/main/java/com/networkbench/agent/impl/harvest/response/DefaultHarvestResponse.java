package com.networkbench.agent.impl.harvest.response;

/**
 * The answer to a single upload or to the agent's connect request.
 */
public class DefaultHarvestResponse extends HarvestResponse {
}
