/*
 * Reads static fields by reflection from a class named at runtime.
 */
package io.dcloud.common.util;

import java.lang.reflect.Field;

public class ReflectUtils {
    /** The value of a static field of the named class, read even when it is private. */
    public static Object getStaticObjectField(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        // The null receiver works only for static fields; lookup errors pass to the caller.
        return field.get(null);
    }
}
