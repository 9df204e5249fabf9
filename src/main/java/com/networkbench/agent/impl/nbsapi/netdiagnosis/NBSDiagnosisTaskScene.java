/*
 * Two request outcomes that NBSTaskCondition maps to "after_net" and "after_error".
 */
package com.networkbench.agent.impl.nbsapi.netdiagnosis;

public enum NBSDiagnosisTaskScene {
    NBSDiagnosisTaskSceneAfterNetFinished,
    NBSDiagnosisTaskSceneAfterNetError
}
