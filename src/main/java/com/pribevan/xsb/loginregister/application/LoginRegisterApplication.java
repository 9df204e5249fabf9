/*
 * Builds the LoginApi on first use and then reuses it. Synchronization stops two threads from both
 * building it, and getLoginApi just delegates to getApi.
 */
package com.pribevan.xsb.loginregister.application;

import com.pribevan.xsb.loginregister.api.LoginApi;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/** The login module's holder of its API. */
public class LoginRegisterApplication {
    private static LoginApi api;

    public static synchronized LoginApi getApi() {
        if (api == null) {
            api = CreateTaskFactory.createService(LoginApi.class);
        }
        return api;
    }

    public static LoginApi getLoginApi() {
        return getApi();
    }
}
