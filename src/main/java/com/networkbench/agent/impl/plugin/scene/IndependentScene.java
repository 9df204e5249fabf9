/*
 * Scene for plugins that run on their own: completing it writes only a debug line and attaches or
 * uploads nothing.
 */
package com.networkbench.agent.impl.plugin.scene;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.plugin.TriggerType;

public class IndependentScene extends Scene {
    public IndependentScene(TriggerType pluginType) {
        super(pluginType);
    }

    @Override
    protected void completeSceneData() {
        AgentLogger.debug("SceneOnlyForIndependence completeSceneData :--------");
    }
}
