// The agent's own copy of Gson under its package: no registry serves it. These are thin wrappers
// over the served com.google.gson, with only the members the agent's code uses.
package com.networkbench.com.google.gson;

import java.math.BigDecimal;

/**
 * Base of the wrappers: each subclass exposes its served element through unwrap, and every test,
 * conversion and comparison here runs on it.
 */
public abstract class JsonElement {

    abstract com.google.gson.JsonElement unwrap();

    static com.google.gson.JsonElement unwrap(JsonElement element) {
        // A Java null becomes the served JSON null, so adding null to an array or object stores a
        // JSON null.
        return element == null ? com.google.gson.JsonNull.INSTANCE : element.unwrap();
    }

    /**
     * Picks the wrapper by the served kind. A null input, as for a missing member, stays null,
     * while a JSON null gives the shared JsonNullElement; so for {"a":null}, get("a") is an
     * element and get("b") is null.
     */
    static JsonElement wrap(com.google.gson.JsonElement element) {
        if (element == null) {
            return null;
        }
        if (element.isJsonObject()) {
            return new JsonObject(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            return new JsonArray(element.getAsJsonArray());
        }
        if (element.isJsonPrimitive()) {
            return new JsonPrimitive(element.getAsJsonPrimitive());
        }
        return JsonNullElement.INSTANCE;
    }

    public boolean isJsonObject() {
        return unwrap().isJsonObject();
    }

    public boolean isJsonArray() {
        return unwrap().isJsonArray();
    }

    public boolean isJsonPrimitive() {
        return unwrap().isJsonPrimitive();
    }

    public boolean isJsonNull() {
        return unwrap().isJsonNull();
    }

    public JsonObject getAsJsonObject() {
        // Tests the kind before casting: a JsonObject always holds a served object, so the cast
        // holds, and any other kind throws IllegalStateException quoting its JSON.
        if (!isJsonObject()) {
            throw new IllegalStateException("Not a JSON Object: " + this);
        }
        return (JsonObject) this;
    }

    public JsonArray getAsJsonArray() {
        if (!isJsonArray()) {
            throw new IllegalStateException("Not a JSON Array: " + this);
        }
        return (JsonArray) this;
    }

    public JsonPrimitive getAsJsonPrimitive() {
        if (!isJsonPrimitive()) {
            throw new IllegalStateException("Not a JSON Primitive: " + this);
        }
        return (JsonPrimitive) this;
    }

    public String getAsString() {
        // Conversion follows the served element's rules: a primitive "12" reads as int 12, and an
        // object throws.
        return unwrap().getAsString();
    }

    public int getAsInt() {
        return unwrap().getAsInt();
    }

    public long getAsLong() {
        return unwrap().getAsLong();
    }

    public double getAsDouble() {
        return unwrap().getAsDouble();
    }

    public float getAsFloat() {
        return unwrap().getAsFloat();
    }

    public boolean getAsBoolean() {
        return unwrap().getAsBoolean();
    }

    public Number getAsNumber() {
        return unwrap().getAsNumber();
    }

    public BigDecimal getAsBigDecimal() {
        return unwrap().getAsBigDecimal();
    }

    @Override
    public String toString() {
        return unwrap().toString();
    }

    @Override
    public boolean equals(Object o) {
        // Compares the served JSON, so two wrappers made apart over equal JSON are equal and,
        // through hashCode, hash alike.
        return o instanceof JsonElement && unwrap().equals(((JsonElement) o).unwrap());
    }

    @Override
    public int hashCode() {
        return unwrap().hashCode();
    }

    private static final class JsonNullElement extends JsonElement {
        static final JsonNullElement INSTANCE = new JsonNullElement();

        @Override
        com.google.gson.JsonElement unwrap() {
            return com.google.gson.JsonNull.INSTANCE;
        }
    }
}
