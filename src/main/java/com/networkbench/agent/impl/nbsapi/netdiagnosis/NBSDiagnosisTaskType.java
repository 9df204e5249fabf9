package com.networkbench.agent.impl.nbsapi.netdiagnosis;

/**
 * 任务类型
 * */
public enum NBSDiagnosisTaskType {

    NBSDiagnosisTaskTCPPing,    // tcp连接器
    NBSDiagnosisTaskICMPPing,    // icmp ping
    NBSDiagnosisTaskMTR,        // mtr
    NBSDiagnosisTaskDownload,  // 下载测试
    Normal,                     // 正常(请求结束or请求失败)
}
