/*
 * Base for harvest items that build themselves as a Gson JsonObject through asJsonObject.
 */
package com.networkbench.agent.impl.harvest.type;

import com.networkbench.com.google.gson.JsonObject;

/**
 * Something the agent puts into a harvest as a JSON object.
 */
public abstract class HarvestableObject {
    public abstract JsonObject asJsonObject();
}
