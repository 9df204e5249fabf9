// The agent's own copy of Gson: hands on to the served com.google.gson.Gson.
package com.networkbench.com.google.gson;

import java.lang.reflect.Type;

/**
 * Passes every call to one served Gson, either a default one or one built by GsonBuilder.
 */
public final class Gson {
    private final com.google.gson.Gson delegate;

    public Gson() {
        this(new com.google.gson.Gson());
    }

    Gson(com.google.gson.Gson delegate) {
        this.delegate = delegate;
    }

    public String toJson(Object src) {
        // A wrapper goes out as its toString, the JSON text of the served element it holds, rather
        // than as an object the served Gson would reflect over.
        return src instanceof JsonElement ? src.toString() : delegate.toJson(src);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return delegate.fromJson(json, typeOfT);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return delegate.fromJson(json, classOfT);
    }
}
