/*
 * Adds nothing to the base result's host, ip, DNS server and error fields.
 */
package com.networkbench.agent.impl.plugin.callback;

/**
 * 具体的执行日志Track相关任务的封装对象
 */
public class NBSLogTrackTaskResult extends NBSDiagnosisTaskResult {
    public NBSLogTrackTaskResult() {
    }
}
