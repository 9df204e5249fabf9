/*
 * The two HTTP methods a request can use.
 */
package com.quick.qt.analytics.request;

public enum QTHttpMethod {
    GET, POST
}
