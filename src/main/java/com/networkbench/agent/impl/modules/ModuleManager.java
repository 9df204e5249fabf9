/*
 * Runs the lifecycle of the CPU, battery (coulometry) and FPS sampling modules as a lazily created
 * singleton. initModules starts each module whose feature flag is on, and restartModules calls
 * harvestRestart on the same set. Both also require AgentConfig.moduleStatus to be 0. stopModules
 * stops all three regardless of flags, and getModuleData2 fetches a module's data by its
 * ModuleNames key.
 */
package com.networkbench.agent.impl.modules;

import android.content.Context;

import com.networkbench.agent.impl.harvest.model.data.HarvestAttribute;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.logging.LogSink;
import com.networkbench.agent.impl.performance.cpu.CpuModuleWrapper;
import com.networkbench.agent.impl.performance.coulometry.CoulometryModuleWrapper;
import com.networkbench.agent.impl.performance.fps.FpsModule;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleManager {


    public static final int ENABLED_FLAG = 1;
    private static final String coulometryWrapperClassName = "com.networkbench.agent.impl.coulometry.CoulometryModuleWrapper";

    private static ModuleManager instance;
    private Map<String, ModuleEntry> modules = new ConcurrentHashMap<>();

    private ModuleManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ModuleManager getInstance() {
        if (instance == null) {
            instance = new ModuleManager();
        }
        return instance;
    }

    public void restartModules() {
        try {
            // A single try covers all three modules, so an exception from the CPU restart skips
            // the battery and FPS restarts; the order here is CPU, battery, FPS.
            if (AgentConfig.getInstance().getFeatureConfig().isCpuEnabled() && AgentConfig.moduleStatus == 0) {
                AgentLogger.debug("begin init CpuModule module Restart");
                CpuModuleWrapper.getInstance().harvestRestart();
            }

            // The battery module runs when either the battery flag or the coulometry flag is set.
            if ((AgentConfig.getInstance().getFeatureConfig().isBatteryEnabled() || AgentConfig.getInstance().getFeatureConfig().isCoulometryEnabled())
                    && AgentConfig.moduleStatus == 0) {
                AgentLogger.debug("begin init battery module Restart");
                CoulometryModuleWrapper.getInstance().harvestRestart();
            }

            if (AgentConfig.getInstance().getFeatureConfig().isFpsEnabled() && AgentConfig.moduleStatus == 0) {
                AgentLogger.debug("begin init fps module Restart");
                FpsModule.getInstance().harvestRestart();
            }
        } catch (Throwable e) {
            AgentLogger.error("NBSModuleManager harvestRestart error:" + e.getMessage(), e);
        }

    }

    public void stopModules() {
        // Each stop has its own try, so one module's failure does not keep the others from
        // stopping; harvestStop is called even on modules whose flag is off.
        try {
            CpuModuleWrapper.getInstance().harvestStop();
        } catch (Throwable e) {
            AgentLogger.error("CpuModuleWrapper harvestStop error:" + e.getMessage(), e);
        }
        try {
            CoulometryModuleWrapper.getInstance().harvestStop();
        } catch (Throwable e) {
            AgentLogger.error("CoulometryModuleWrapper harvestStop error:" + e.getMessage(), e);
        }
        try {
            FpsModule.getInstance().harvestStop();
        } catch (Throwable e) {
            AgentLogger.error("FpsModuleWrapper harvestStop error:" + e.getMessage(), e);
        }

    }

    public String getModuleData2(String name) {
        // Keys come from ModuleNames; an unknown name returns an empty string, and because this is
        // a string switch, a null name throws NullPointerException.
        switch (name) {
            case ModuleNames.CpuModuleNames.moduleName:
                return CpuModuleWrapper.getInstance().getModuleData();

            case ModuleNames.CoulometryModuleNames.moduleName:
                return CoulometryModuleWrapper.getInstance().getModuleData();

            case ModuleNames.FpsModuleNames.moduleName:
                return FpsModule.getInstance().getModuleData();
            default:
                return "";
        }
    }

    public void initModules(final Context context, LogSink logSink, int sampleRate, HarvestAttribute attr) {
        // Starts modules in the order battery, CPU, FPS inside one try, so one failure skips the
        // later ones and is only logged at debug level. Only the battery module gets the caller's
        // logSink and sampleRate; CPU gets its config with a null sink and rate 0, and FPS gets
        // nulls and 0.
        try {
            if ((AgentConfig.getInstance().getFeatureConfig().isBatteryEnabled() || AgentConfig.getInstance().getFeatureConfig().isCoulometryEnabled())
                    && AgentConfig.moduleStatus == 0) {
                AgentLogger.debug("begin init battery module");
                CoulometryModuleWrapper.getInstance().initModule(context, logSink, AgentConfig.getInstance().getCoulometryConfig(), sampleRate);
            }

            if (AgentConfig.getInstance().getFeatureConfig().isCpuEnabled() && AgentConfig.moduleStatus == 0) {
                CpuModuleWrapper.getInstance().initModule(context, null, AgentConfig.getInstance().getCpuConfig(), 0);
            }

            if (AgentConfig.getInstance().getFeatureConfig().isFpsEnabled() && AgentConfig.moduleStatus == 0) {
                FpsModule.getInstance().initModule(context, null, null, 0);

            }
        } catch (Throwable e) {
            AgentLogger.debug("init module error:" + e.getMessage());

        }
    }
}
