/*
 * Declares one method that renders the implementer as JSON text for a harvest.
 */
package com.networkbench.agent.impl.harvest.type;

/**
 * Something the agent can put into a harvest as JSON.
 */
public interface Harvestable {
    String toJsonString();
}
