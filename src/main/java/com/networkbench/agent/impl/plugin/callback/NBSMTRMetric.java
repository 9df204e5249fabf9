/*
 * Holds one hop's statistics in an MTR run: the hop's IP, how many probes were sent, the loss, and
 * the last, average, best and worst times with their standard deviation. Numbers start at zero and
 * the IP starts empty, so a hop that was never filled reads as zero loss rather than as
 * unreachable.
 */
package com.networkbench.agent.impl.plugin.callback;

/**
 * MTR每层Hop状态对象
 */

public class NBSMTRMetric {
    //MTR中该 hop 层级对应的IP
    private String ip = "";
    //MTR单层hop发包总数
    private int sendCount = 0;
    //MTR单层hop丢包率
    private double loss = 0;
    //MTR单层hop最后一次耗时
    private double last = 0;
    //MTR单层hop平均耗时
    private double avg = 0;
    //MTR单层hop最优耗时
    private double best = 0;
    //MTR单层hop最差耗时
    private double worst = 0;
    //MTR单层hop标准差
    private double stdev = 0;

    //set Get Method
    public double getAvg() {
        return avg;
    }

    public double getBest() {
        return best;
    }

    public String getIp() {
        return ip;
    }

    public double getLast() {
        return last;
    }

    /**
     * The class puts no range on loss; its scale is whatever the caller passed to setLoss.
     */
    public double getLoss() {
        return loss;
    }

    public int getSendCount() {
        return sendCount;
    }

    public double getStdev() {
        return stdev;
    }

    public double getWorst() {
        return worst;
    }


    public void setAvg(double avg) {
        this.avg = avg;
    }

    public void setBest(double best) {
        this.best = best;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLast(double last) {
        this.last = last;
    }

    public void setLoss(double loss) {
        this.loss = loss;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setStdev(double stdev) {
        this.stdev = stdev;
    }

    public void setWorst(double worst) {
        this.worst = worst;
    }

}
