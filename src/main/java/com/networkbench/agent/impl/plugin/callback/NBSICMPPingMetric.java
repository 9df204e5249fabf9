/*
 * Stores one ping reply's payload size, sequence number, TTL and elapsed time. There are no
 * setters, so the values are fixed when the object is built.
 */
package com.networkbench.agent.impl.plugin.callback;

/**
 * 每组ICMP讯息进行ping的封装对象
 */
public class NBSICMPPingMetric {
    // ICMP Ping 负载大小
    private int payload = 0;
    // ICMP Ping 顺序
    private int sequence = 0;
    // ICMP Ping TTL
    private int ttl = 0;
    // 耗时
    private float time = 0;

    /**
     * The no-argument form leaves all four fields at zero.
     */
    public NBSICMPPingMetric() {
    }

    public NBSICMPPingMetric(int payload, int sequence, int ttl, float time) {
        this.payload = payload;
        this.sequence = sequence;
        this.ttl = ttl;
        this.time = time;
    }

    //get
    public int getPayload() {
        return payload;
    }

    public int getSequence() {
        return sequence;
    }

    public float getTime() {
        return time;
    }

    public int getTtl() {
        return ttl;
    }

}
