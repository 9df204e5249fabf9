// The agent's own copy of Gson: hands on to the served com.google.gson.GsonBuilder.
package com.networkbench.com.google.gson;

public final class GsonBuilder {
    private final com.google.gson.GsonBuilder delegate = new com.google.gson.GsonBuilder();

    public Gson create() {
        // Each call builds a fresh served Gson from the builder, with default settings since none
        // are changed here.
        return new Gson(delegate.create());
    }
}
