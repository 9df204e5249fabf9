/*
 * Decides whether more than a minute has passed since the time stored with setLastTime.
 */
package com.networkbench.agent.impl.plugin.scene;

/**
 * 判断距上次记录的时间是否已超过一分钟
 */
public class RateLimiter {
    private long lastTime;
    private static final int INTERVAL_MS = 1 * 60 * 1000;

    public boolean isExpired(long now) {
        if (lastTime <= 0) {
            return true;
        }
        // Example: lastTime 1000 and now 61001 give 60001 > 60000, so true; a now earlier than
        // lastTime gives false.
        if (now > lastTime && now - lastTime > INTERVAL_MS) {
            return true;
        }

        return false;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    protected long getLastTime() {
        return lastTime;
    }
}
