// The agent's own copy of Gson: a wrapper over the served com.google.gson.JsonArray.
package com.networkbench.com.google.gson;

import java.util.Iterator;

/**
 * Shares the served array it wraps, so a change through either shows in both; elements are
 * unwrapped going in and wrapped coming out.
 */
public final class JsonArray extends JsonElement implements Iterable<JsonElement> {
    private final com.google.gson.JsonArray delegate;

    public JsonArray() {
        this(new com.google.gson.JsonArray());
    }

    JsonArray(com.google.gson.JsonArray delegate) {
        this.delegate = delegate;
    }

    @Override
    com.google.gson.JsonArray unwrap() {
        return delegate;
    }

    public void add(JsonElement element) {
        // A null element is stored as JSON null through JsonElement.unwrap.
        delegate.add(unwrap(element));
    }

    public void add(String string) {
        delegate.add(string);
    }

    public void add(Number number) {
        delegate.add(number);
    }

    public void add(Boolean bool) {
        delegate.add(bool);
    }

    public void add(Character character) {
        delegate.add(character);
    }

    public void addAll(JsonArray array) {
        // Appends the other array's elements in order; a null array throws NullPointerException.
        delegate.addAll(array.delegate);
    }

    public JsonElement set(int index, JsonElement element) {
        return wrap(delegate.set(index, unwrap(element)));
    }

    public JsonElement remove(int index) {
        return wrap(delegate.remove(index));
    }

    public boolean remove(JsonElement element) {
        // Removes the first element equal in JSON to the given one and reports whether one was
        // found.
        return delegate.remove(unwrap(element));
    }

    public int size() {
        return delegate.size();
    }

    public JsonElement get(int i) {
        // Each call makes a new wrapper, so compare results with equals, which compares the JSON,
        // not with ==.
        return wrap(delegate.get(i));
    }

    @Override
    public Iterator<JsonElement> iterator() {
        // Wraps each element only as the loop reaches it, and remove takes the last returned one
        // out of the served array.
        final Iterator<com.google.gson.JsonElement> it = delegate.iterator();
        return new Iterator<JsonElement>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public JsonElement next() {
                return wrap(it.next());
            }

            @Override
            public void remove() {
                it.remove();
            }
        };
    }
}
