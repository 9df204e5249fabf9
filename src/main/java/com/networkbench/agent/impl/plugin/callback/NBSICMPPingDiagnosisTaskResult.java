/*
 * Collects the summary of an ICMP ping run to one host: total, maximum, minimum and average time,
 * standard deviation, success and failure counts, and the per-packet NBSICMPPingMetric list. Every
 * value comes in through setters and the class computes nothing. The summary and datas therefore
 * agree only if the caller fills them together.
 */
package com.networkbench.agent.impl.plugin.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 具体的执行ICMP Ping任务的封装对象
 */
public class NBSICMPPingDiagnosisTaskResult extends NBSDiagnosisTaskResult {

	// 耗时总和
	private float sumTm = 0;
	// 最大耗时
	private float max = 0;
	// 最小耗时
	private float min = 0;
	// 标准差
	private double stddev = 0;
	// 失败次数
	private int failedCount = 0;
	// 平均响应时间
	private float avgTime = 0;
	// 成功次数
	private int successCount = 0;
	//所有ping的结果
	private List<NBSICMPPingMetric> datas = new ArrayList<NBSICMPPingMetric>();

	//get
	public float getAvgTime() {
		return avgTime;
	}

	public List<NBSICMPPingMetric> getDatas() {
		return datas;
	}

	public int getFailedCount() {
		return failedCount;
	}

	public float getMax() {
		return max;
	}

	public float getMin() {
		return min;
	}

	public double getStddev() {
		return stddev;
	}

	public int getSuccessCount() {
		return successCount;
	}

	public float getSumTm() {
		return sumTm;
	}

	//set
	public void setAvgTime(float avgTime) {
		this.avgTime = avgTime;
	}

	public void setDatas(List<NBSICMPPingMetric> datas) {
		this.datas = datas;
	}

	/**
	 * Writes the same failedCount field as setFailedCount, so either setter changes what
	 * getFailedCount returns.
	 */
	public void setFailCount(int failCount) {
		this.failedCount = failCount;
	}

	public void setFailedCount(int failedCount) {
		this.failedCount = failedCount;
	}

	public void setMax(float max) {
		this.max = max;
	}

	public void setMin(float min) {
		this.min = min;
	}

	public void setStddev(double stddev) {
		this.stddev = stddev;
	}

	public void setSuccessCount(int successCount) {
		this.successCount = successCount;
	}

	public void setSumTm(float sumTm) {
		this.sumTm = sumTm;
	}

}
