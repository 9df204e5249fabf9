/*
 * Public fields filled by fastjson; CreateTaskFactory hands data to success methods and passes
 * message and code to failure methods.
 */
package com.pribevan.xsb_core_net.basebean;

/**
 * The JSON envelope of the app server's answers: {"code":0,"message":"...","data":...}. Code 0 is
 * success; any other code is a failure that carries the message.
 */
public class RT<T> {
    public int code;
    public String message;
    public T data;
}
