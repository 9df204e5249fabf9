/*
 * Base for harvest items that build themselves as a Gson JsonArray through asJson.
 */
package com.networkbench.agent.impl.harvest.type;

import com.networkbench.com.google.gson.JsonArray;

/**
 * Something the agent puts into a harvest as a JSON array.
 */
public abstract class HarvestableArray {
    public abstract JsonArray asJson();
}
