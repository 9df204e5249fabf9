/*
 * Checked after GET, so a method with both goes as GET; with no plain arguments the value is used
 * as it is, so a literal % is left untouched.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An API interface method sent as an HTTP POST (see CreateTaskFactory). The value is a path relative
 * to the base address or a full URL; each %s in it takes the next plain argument (String, number,
 * boolean).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface POST {
    String value();
}
