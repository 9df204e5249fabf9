package com.networkbench.agent.impl.plugin.scene;

/**
 * 场景的类型，目前支持 SDK内部诊断场景
 */
public enum SceneType {
    /**
     * SDK 内部诊断场景
     */
    SCENE_TYPE_SDK_DIAGNISIS,

    /**
     * 主动触发型场景
     */
    SCENE_TYPE_API,

}
