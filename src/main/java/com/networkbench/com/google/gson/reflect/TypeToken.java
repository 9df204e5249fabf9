// The agent's own copy of Gson: captures a generic type from an anonymous subclass.
package com.networkbench.com.google.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        // Only an anonymous subclass with a concrete argument works, new TypeToken<List<String>>()
        // {} giving List<String>; if the direct superclass isn't a parameterized TypeToken, the
        // cast throws ClassCastException.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public final Type getType() {
        return type;
    }
}
