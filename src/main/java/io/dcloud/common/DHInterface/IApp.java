/*
 * Calls a host makes on a running app: its string store, its id and a status byte.
 */
package io.dcloud.common.DHInterface;

/**
 * A mini-program app as the runtime runs it (no implementation in this project).
 */
public interface IApp {
    IConfusionMgr getConfusionMgr();

    String obtainAppId();

    void setStatus(byte status);
}
