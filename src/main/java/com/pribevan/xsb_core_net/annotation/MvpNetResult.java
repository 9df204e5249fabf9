/*
 * CreateTaskFactory.deliver picks methods by netRequestCode and isSuccess, then fills their
 * parameters from the start of the value list; surplus values are dropped and missing ones stay
 * null.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method of the object given to CreateTaskFactory.createTask that receives the result of
 * the request started with the same netRequestCode: on success (data[, call]), on failure
 * (String message, int code[, call]) when isSuccess is false.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MvpNetResult {
    int netRequestCode() default 0;

    boolean isSuccess() default true;
}
