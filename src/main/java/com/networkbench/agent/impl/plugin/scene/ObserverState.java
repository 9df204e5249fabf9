/*
 * Holds per-task timing for a plugin observer: when it was last checked, whether it is running,
 * and whether it is enabled. isWithinInterval reports whether too little time has passed since
 * lastCheckTime to start it again.
 */
package com.networkbench.agent.impl.plugin.scene;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.plugin.IntervalTrigger;
import com.networkbench.agent.impl.plugin.PluginObserver;

/**
 * 观察者周期检测的状态，状态包含：上次请求时间，运行的状态
 */
public class ObserverState {
    private boolean enabled;

    // 上次时间请求的时间
    public long lastCheckTime = 0;
    // 是否在运行中
    public boolean state = false;

    public ObserverState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Example: with an interval trigger and interval 30, a check 20000 ms after lastCheckTime
     * gives 20000 < 30000, so true; at 31000 ms it gives false. With lastCheckTime still 0 the gap
     * is the whole epoch time, so the first check is false.
     */
    public boolean isWithinInterval(PluginObserver pluginObserver) {
        // 数据在当前间隔中运行，则不再启动，当前时间减去上次请求时间
        // 默认使用上传配置的间隔；周期触发的任务使用自身间隔，未配置时为 60 秒
        int interval = (int) Harvest.getInstance().getConfiguration().getInterval();
        try {
            AgentLogger.debug("taskId 包含...checkTime");


            if (pluginObserver.trigger instanceof IntervalTrigger) {
                AgentLogger.debug("taskId 包含...checkTime1111111");
                int taskInterval = pluginObserver.interval;
                AgentLogger.debug(taskInterval + "...........");
                if (taskInterval > 0) {
                    interval = taskInterval;
                } else {
                    interval = 60;
                }
            }
            AgentLogger.debug("taskId 包含...checkTime22222");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return (System.currentTimeMillis() - lastCheckTime) < (interval * 1000);
    }
}
