// The agent's own copy of Gson: a wrapper over the served com.google.gson.JsonPrimitive.
package com.networkbench.com.google.gson;

/**
 * Holds one served string, number, boolean or character value; the typed constructors build it
 * directly, and the Object one chooses by runtime type.
 */
public final class JsonPrimitive extends JsonElement {
    private final com.google.gson.JsonPrimitive delegate;

    public JsonPrimitive(String string) {
        this(new com.google.gson.JsonPrimitive(string));
    }

    public JsonPrimitive(Number number) {
        this(new com.google.gson.JsonPrimitive(number));
    }

    public JsonPrimitive(Boolean bool) {
        this(new com.google.gson.JsonPrimitive(bool));
    }

    public JsonPrimitive(Character c) {
        this(new com.google.gson.JsonPrimitive(c));
    }

    /** A string, number, boolean or character; anything else is refused. */
    public JsonPrimitive(Object primitive) {
        // An argument of static type Object lands here even when it holds a String, and wrap then
        // takes the String branch.
        this(wrap(primitive));
    }

    private static com.google.gson.JsonPrimitive wrap(Object primitive) {
        // Types are tried in the order String, Number, Boolean, Character; null or any other type,
        // a List for instance, throws IllegalArgumentException, e.g. "not a primitive: null".
        if (primitive instanceof String) {
            return new com.google.gson.JsonPrimitive((String) primitive);
        } else if (primitive instanceof Number) {
            return new com.google.gson.JsonPrimitive((Number) primitive);
        } else if (primitive instanceof Boolean) {
            return new com.google.gson.JsonPrimitive((Boolean) primitive);
        } else if (primitive instanceof Character) {
            return new com.google.gson.JsonPrimitive((Character) primitive);
        }
        throw new IllegalArgumentException("not a primitive: " + primitive);
    }

    JsonPrimitive(com.google.gson.JsonPrimitive delegate) {
        // Used by JsonElement.wrap around a served primitive that already exists, which it keeps
        // as is.
        this.delegate = delegate;
    }

    @Override
    com.google.gson.JsonPrimitive unwrap() {
        return delegate;
    }

    public boolean isString() {
        return delegate.isString();
    }

    public boolean isNumber() {
        return delegate.isNumber();
    }

    public boolean isBoolean() {
        return delegate.isBoolean();
    }
}
