/*
 * Reads a named field's value by reflection, searching the runtime class first and then each
 * superclass, so a subclass field hides a same-named one above it; if no class has it,
 * NoSuchFieldException is thrown with the name.
 */
package com.networkbench.agent.impl.util;

import java.lang.reflect.Field;

/**
 * Reads a field of an object by name, declared in its class or a superclass, whatever its access.
 */
public class FieldReader {

    public static Object readField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
