/*
 * Adds download measurements to the base result: the URL and its cname, the DNS, connect and total
 * times, the downloaded size, and the response header map. Numbers start at zero and strings start
 * empty. rsMap stays null until setRsMap is called, so readers of getRsMap must handle null.
 */
package com.networkbench.agent.impl.plugin.callback;

import java.util.Map;

/**
 * 具体的执行Download任务的封装对象
 */
public class NBSDownloadDiagnosisTaskResult extends NBSDiagnosisTaskResult {
    // 下载的URL
    private String url = "";

    //该URL对应的cname
    private String cname = "";
    // DNS 解析时间
    private float dns = 0;
    // 连接时间
    private float connect = 0;
    // 下载总时长
    private float total = 0;
    // 下载大小
    private int size = 0;
    // 请求返回的http头信息
    private Map<String, String> rsMap;

    //set Get Method
    public String getCname() {
        return cname;
    }

    public float getConnect() {
        return connect;
    }

    public float getDns() {
        return dns;
    }

    /**
     * Returns the stored map reference itself rather than a copy, so any change a caller makes
     * shows up in this result.
     */
    public Map<String, String> getRsMap() {
        return rsMap;
    }

    public int getSize() {
        return size;
    }

    public float getTotal() {
        return total;
    }

    public String getUrl() {
        return url;
    }

    
    public void setCname(String cname) {
        this.cname = cname;
    }
    
    public void setConnect(float connect) {
        this.connect = connect;
    }
    
    public void setDns(float dns) {
        this.dns = dns;
    }
    
    public void setRsMap(Map<String, String> rsMap) {
        this.rsMap = rsMap;
    }
    
    public void setSize(int size) {
        this.size = size;
    }
    
    public void setTotal(float total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }       
}
