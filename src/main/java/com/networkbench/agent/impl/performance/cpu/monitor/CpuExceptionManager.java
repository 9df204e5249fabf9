/*
 * Holds one CpuExceptionPolicy behind a holder-class singleton and forwards start and
 * configuration calls to it.
 */
package com.networkbench.agent.impl.performance.cpu.monitor;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.cpu.api.CpuPolicy;
import com.networkbench.agent.impl.performance.config.CpuConfig;

public class CpuExceptionManager {
    private CpuPolicy policy;

    public static final class CpuExceptionManagerHolder {
        /**
         * Creation is put off until getInstance is first called, and the JVM's class
         * initialization runs it once.
         */
        private static final CpuExceptionManager instance = new CpuExceptionManager();

        public static CpuExceptionManager getInstance() {
            return CpuExceptionManagerHolder.instance;
        }
    }

    private CpuExceptionManager() {
        this.policy = new CpuExceptionPolicy();
    }

    public void start() {
        this.policy.start();
    }

    /**
     * Null configurations are ignored, and the lock makes updates reach the policy one at a time.
     */
    public final synchronized void updateConfig(final CpuConfig config) {
        if (config == null) {
            return;
        }
        AgentLogger.debug("CpuExceptionManagerupdateExceptionConfig" + config.toString());
        this.policy.updateConfig(config);
    }

}
