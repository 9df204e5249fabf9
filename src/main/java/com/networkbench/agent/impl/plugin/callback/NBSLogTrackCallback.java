package com.networkbench.agent.impl.plugin.callback;

import com.networkbench.agent.impl.plugin.logtrack.LogCallBackBean;

/**
 * 回调业务方日志结果回调通知接口类
 */
public interface NBSLogTrackCallback {

	/***********
	 * 以字符串形式通知日志 Track 的结果
	 */
	void onSendLogCallback(String message);

	/***********
	 * 以 LogCallBackBean 形式通知日志 Track 的结果
	 */
	void onSendLogCallback(LogCallBackBean callBackBean);

}
