/*
 * Constant keys naming each sampling module; getModuleData2 switches on them, so they must stay
 * distinct.
 */
package com.networkbench.agent.impl.modules;

public interface ModuleNames {
    interface CpuModuleNames {
        String moduleName = "nbs_module_cpu";
    }

    interface CoulometryModuleNames {
        String moduleName = "nbs_module_coulometry";
    }

    interface FpsModuleNames {
        String moduleName = "nbs_module_fps";
    }

}
