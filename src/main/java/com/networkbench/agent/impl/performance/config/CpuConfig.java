/*
 * Holds the CPU-monitoring thresholds that the state machine and its states read. The public
 * fields start at built-in defaults and can be overwritten from a JSON string. updateFromJson
 * reads each threshold in its own try block, so one bad key does not stop the other from being
 * read.
 */
package com.networkbench.agent.impl.performance.config;

import com.networkbench.agent.impl.harvest.attribute.base.BaseAttribute;
import com.networkbench.agent.impl.util.ContentLengthLimit;

import org.json.JSONObject;

public class CpuConfig extends BaseAttribute {

    /**
     * Seconds; the getter multiplies by 1000, so the default 60 becomes 60000 ms.
     */
    public long frontCollectInterval = 60;
    /**
     * Milliseconds a thread-detection window must last before its samples are reported.
     */
    public int collectTime = 30000;
    /**
     * Upper limit on stack frames kept per busy thread.
     */
    public int maxStackDepth = 40;
    public double maxProcessForeCpuSpeed = 3.0d;
    public double maxThreadCpuRate = 0.05d;

    // interval in milliseconds
    public final long getFrontCollectInterval() {
        return this.frontCollectInterval * 1000;
    }

    @Override
    public String toString() {
        return "CpuConfig{frontCollectInterval=" + this.frontCollectInterval + ", collectTime=" + this.collectTime + ", maxProcessForeCpuSpeed=" + this.maxProcessForeCpuSpeed + ", maxThreadCpuRate=" + this.maxThreadCpuRate + '}';
    }

    // missing or invalid values fall back to the defaults
    public void updateFromJson(String json) {
        try {
            if (!ContentLengthLimit.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                try {
                    double appCpuSpeed = jsonObject.getDouble("appCpuSpeedThreshold");
                    // Values under 1.0 are ignored and keep whatever the field already held, so
                    // 0.5 changes nothing while 2.5 replaces it; only an exception while reading,
                    // such as a missing key, restores 3.0.
                    if (appCpuSpeed >= 1.0d) {
                        this.maxProcessForeCpuSpeed = appCpuSpeed;
                    }
                } catch (Throwable e) {
                    this.maxProcessForeCpuSpeed = 3.0d;
                }
                try {
                    double threadCpuRate = jsonObject.getDouble("threadCpuUsageThreshold");
                    // Same rule with a floor of 0.01: 0.005 is ignored and 0.2 is taken.
                    if (threadCpuRate >= 0.01d) {
                        this.maxThreadCpuRate = threadCpuRate;
                    }
                } catch (Throwable e) {
                    this.maxThreadCpuRate = 0.05d;
                }
            }
        } catch (Throwable e) {
        }
    }
}
