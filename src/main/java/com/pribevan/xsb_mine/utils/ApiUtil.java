/*
 * Every call asks CreateTaskFactory for the Api service, and this class keeps nothing itself.
 */
package com.pribevan.xsb_mine.utils;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.api.Api;

/**
 * The mine module's Api, made by the network layer.
 */
public class ApiUtil {
    public static Api api() {
        return CreateTaskFactory.createService(Api.class);
    }
}
