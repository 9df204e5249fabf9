/*
 * Holds a fixed message string for the case where a required context argument is null.
 */
package com.quick.qt.analytics.pro;

public class ErrorMessages {
    public static final String CONTEXT_NULL = "context参数不能为null";
}
