package com.pribevan.mvp.netcallback;

/**
 * A target for CreateTaskFactory.createTask that is not a screen: an object (usually anonymous)
 * whose @MvpNetResult methods receive the result of the request.
 */
public interface NetCallBack {
}
