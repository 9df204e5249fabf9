/*
 * Creates the SettingsApi service on first use and returns that same instance afterwards; the lock
 * keeps two threads from creating two.
 */
package com.pribevan.xsb.settings.application;

import com.pribevan.xsb.settings.api.SettingsApi;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/** The settings module's holder of its API. */
public class SettingsApplication {
    private static SettingsApi api;

    public static synchronized SettingsApi getApi() {
        if (api == null) {
            api = CreateTaskFactory.createService(SettingsApi.class);
        }
        return api;
    }
}
