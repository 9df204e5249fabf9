/*
 * Collects harvestable arrays and serializes them as one JSON record that carries a type, the
 * report interval, an adjusted timestamp and device data, with the arrays placed under the key
 * held in arrayKey. Callers add or remove arrays. toJsonLine or formatInfo then turn the record
 * into a prefixed, newline-terminated line, or an empty string while no arrays are held. reset
 * detaches the arrays from the harvest's page data and then empties this holder.
 */
package com.networkbench.agent.impl.data.page;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.session.SpanFormat;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonElement;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PageHarvestData extends HarvestableObject implements SpanFormat {
    /**
     * Copy-on-write list, so arraysAsJson iterates over a snapshot and a concurrent addArray or
     * removeArray cannot raise ConcurrentModificationException during serialization.
     */
    protected final List<HarvestableArray> arrays = new CopyOnWriteArrayList<HarvestableArray>();

    public String type = "";
    protected String arrayKey = "";

    protected String prefix = "";

    private String getType() {
        return type;
    }

    public JsonArray arraysAsJson() {
        final JsonArray result = new JsonArray();
        for (HarvestableArray array : arrays) {
            result.add(array.asJson());
        }
        return result;
    }

    @Override
    public JsonObject asJsonObject() {
        final JsonObject result = new JsonObject();
        result.add("type", new JsonPrimitive(getType()));
        result.add("interval", new JsonPrimitive(AgentConfig.getInstance().getInterval()));
        result.add("timestamp", new JsonPrimitive(AgentConfig.getInstance().adjustTime(System.currentTimeMillis())));
        result.add("dev", NBSAgent.getDeviceData().asJson());
        result.add(arrayKey, arraysAsJson());
        return result;
    }

    public void removeArray(HarvestableArray array) {
        arrays.remove(array);
    }

    public void addArray(HarvestableArray array) {
        try {
            arrays.add(array);
        } catch (Exception e) {
            AgentLogger.error("NBSEventActions add() has an error : " + e);
        }
    }

    public List<HarvestableArray> getArrays() {
        return arrays;
    }

    @Override
    public boolean checkData() {
        // Returns true when nothing is held, and both line formatters then emit "" instead of a
        // record with an empty array.
        return arrays.size() == 0;
    }

    public String toJsonLine() {
        if (checkData()) return "";

        JsonElement json = asJsonObject();
        return prefix + json.toString() + "\n";
    }


    @Override
    public String formatInfo() {
        if (checkData()) return "";

        JsonElement json = asJsonObject();
        return prefix + json.toString() + "\n";
    }

    @Override
    public void reset() {
        // Removing from the shared page data must come before clear(), since removeAll matches
        // against this list's contents; clearing first would remove nothing there.
        Harvest.getInstance().getHarvestData().getPageDatas().getArrays().removeAll(arrays);
        arrays.clear();
    }

    public int getArrayCount() {
        return this.arrays.size();
    }

}
