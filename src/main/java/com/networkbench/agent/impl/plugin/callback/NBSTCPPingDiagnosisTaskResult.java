/*
 * Records a TCP ping to one host and port: the cname, the success and failure counts, and the
 * summed time. Only the sum is stored, so readers work out any per-attempt figure from sumTm and
 * the counts.
 */
package com.networkbench.agent.impl.plugin.callback;

/**
 * 具体的执行TCP Ping任务的封装对象
 */
public class NBSTCPPingDiagnosisTaskResult extends NBSDiagnosisTaskResult {
    //需要ping的端口
    private int port = 0;
    //返回ping ip对应的cname
    private String cname = "";
    //失败次数
    private int failedCount = 0;
    //耗时总和
    private float sumTm = 0;
    //成功次数
    private int successCount = 0;

    //set get method
    public String getCname() {
        return cname;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public int getPort() {
        return port;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public float getSumTm() {
        return sumTm;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    /**
     * Sets failedCount; unlike the ICMP result, this class has no setFailedCount.
     */
    public void setFailCount(int failCount) {
        this.failedCount = failCount;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public void setSumTm(float sumTm) {
        this.sumTm = sumTm;
    }

}
