/*
 * Wraps the per-hop NBSMTRMetric list of one MTR run. There is no setter, so callers fill the list
 * that getDatas returns.
 */
package com.networkbench.agent.impl.plugin.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行MTR任务的封装对象
 */
public class NBSMTRDiagnosisTaskResult extends NBSDiagnosisTaskResult {
    //所有MTR的结果 每一层hop的封装对象
    private List<NBSMTRMetric> datas = new ArrayList<NBSMTRMetric>();

    public List<NBSMTRMetric> getDatas() {
        return datas;
    }
}
