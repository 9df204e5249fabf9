/*
 * CreateTaskFactory reads it when building a task and makes keepsResponse return true only for
 * cacheMode AFTER, the sole mode; a method without it keeps nothing.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An API method whose last good response body is kept on the device.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MvpNetIsCache {
    CacheMode cacheMode();

    enum CacheMode {
        /** The network answers first; when the request fails, the kept response is delivered instead. */
        AFTER
    }
}
