// The agent's own copy of Gson: a wrapper over the served com.google.gson.JsonObject.
package com.networkbench.com.google.gson;

import java.util.AbstractMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Shares the served object it wraps; members go in unwrapped and come out in a new wrapper on each
 * read.
 */
public final class JsonObject extends JsonElement {
    private final com.google.gson.JsonObject delegate;

    public JsonObject() {
        this(new com.google.gson.JsonObject());
    }

    JsonObject(com.google.gson.JsonObject delegate) {
        this.delegate = delegate;
    }

    @Override
    com.google.gson.JsonObject unwrap() {
        return delegate;
    }

    public void add(String property, JsonElement value) {
        // A null value stores a JSON null, and an existing member of that name gets the new value.
        delegate.add(property, unwrap(value));
    }

    public JsonElement remove(String property) {
        // Returns the removed value wrapped, or null when no such member existed.
        return wrap(delegate.remove(property));
    }

    public void addProperty(String property, String value) {
        delegate.addProperty(property, value);
    }

    public void addProperty(String property, Number value) {
        delegate.addProperty(property, value);
    }

    public void addProperty(String property, Boolean value) {
        delegate.addProperty(property, value);
    }

    public void addProperty(String property, Character value) {
        delegate.addProperty(property, value);
    }

    public Set<Map.Entry<String, JsonElement>> entrySet() {
        // Builds a new set on each call, in member order; changing it or its entries leaves the
        // object as it was.
        Set<Map.Entry<String, JsonElement>> entries = new LinkedHashSet<>();
        for (Map.Entry<String, com.google.gson.JsonElement> e : delegate.entrySet()) {
            entries.add(new AbstractMap.SimpleEntry<>(e.getKey(), wrap(e.getValue())));
        }
        return entries;
    }

    public Set<String> keySet() {
        return delegate.keySet();
    }

    public int size() {
        return delegate.size();
    }

    public boolean has(String memberName) {
        return delegate.has(memberName);
    }

    public JsonElement get(String memberName) {
        // Null when the member is absent; a member holding JSON null gives the JsonNullElement
        // instead.
        return wrap(delegate.get(memberName));
    }

    public JsonPrimitive getAsJsonPrimitive(String memberName) {
        // Absent gives null, but a present member of another kind, JSON null included, throws
        // IllegalStateException: for {"n":null}, getAsJsonPrimitive("n") throws and
        // getAsJsonPrimitive("m") returns null.
        JsonElement e = get(memberName);
        return e == null ? null : e.getAsJsonPrimitive();
    }

    public JsonArray getAsJsonArray(String memberName) {
        JsonElement e = get(memberName);
        return e == null ? null : e.getAsJsonArray();
    }

    public JsonObject getAsJsonObject(String memberName) {
        JsonElement e = get(memberName);
        return e == null ? null : e.getAsJsonObject();
    }
}
