package io.dcloud.common.core.ui;

/**
 * The task that sets up the window manager of its host, for what WindowMgrCheckTask reads of it
 * (the runtime's host is not in the app).
 */
class WindowMgrInitTask {
    WindowMgrHost host;

    void initWindowMgr() {
    }

    /** The host, with its window manager (none until it makes one). */
    static class WindowMgrHost {
        Object mWindowMgr;
    }
}
