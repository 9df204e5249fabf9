package com.networkbench.agent.impl.plugin.callback;

/**
 * 回调业务方诊断任务通知接口类 业务方需实现该接口
 */
public interface NBSDiagnosisTaskDelegate {

	/*****
	 * 通知业务方诊断任务结果 当有结果的时候，我们走该回调通知业务方
	 * @param result 具体诊断任务的结果封装
	 */
	public void diagnosisTask(NBSDiagnosisTaskResult result);
}
