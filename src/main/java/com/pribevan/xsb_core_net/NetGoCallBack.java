package com.pribevan.xsb_core_net;

/**
 * Base of the anonymous objects given to CreateTaskFactory.createTask that receive a request's
 * result in their own @MvpNetResult methods (success and isSuccess = false).
 */
public abstract class NetGoCallBack {
}
