/*
 * Parses a batch upload answer as any other answer, then sets the ignored flag from the result.
 */
package com.networkbench.agent.impl.harvest.response;

/**
 * The answer to a batch upload: the collector may mark the batch as ignored.
 */
public class BatchHarvestResponse extends HarvestResponse {

    @Override
    public void parseResult(String body) {
        super.parseResult(body);
        // A missing "ignored" key leaves the batch marked as not ignored.
        setIgnored(result.has("ignored") && result.get("ignored").getAsBoolean());
    }
}
