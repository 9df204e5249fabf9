/*
 * GET and DELETE carry parameters in the query, POST in a form.
 */
package com.core.network.api;

/**
 * The HTTP method a BaseTask is sent with.
 */
public enum ApiType {
    GET, POST, DELETE
}
