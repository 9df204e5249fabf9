/*
 * Asks AppVersionUtil for the app version on every call, so the version is empty until the agent
 * has a context. The channel id is always empty.
 */
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.appinfo.AppVersionUtil;

/**
 * The app as the agent reports it: its version and the channel it was published through (none:
 * the app names no channel to the agent).
 */
public class ApplicationInformation {

    public String getAppVersion() {
        return AppVersionUtil.getAppVersion();
    }

    public String getChannelId() {
        return "";
    }
}
