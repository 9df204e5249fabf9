/*
 * Holds the fields that the download, ping, TCP ping, MTR and log track result types share: the
 * host, its resolved IP, the DNS server used and an error message. Each field starts as an empty
 * string, so a result that was never filled reads as empty rather than null.
 */
package com.networkbench.agent.impl.plugin.callback;

/**
 * 执行具体诊断任务封装对象
 */
public class NBSDiagnosisTaskResult {
    //诊断的域名 或者 ip
    protected String host = "";
    //诊断域名对应的ip
    protected String ip = "";
    //诊断域名对应的localDNS ip
    protected String dnsServer = "";
    //如果诊断异常，则返回异常的信息
    protected String errorMessage = "";

    //set Get Method
    public String getDnsServer() {
        return dnsServer;
    }
    
    public String getErrorMessage() {
        return errorMessage;
    }
    
    public String getHost() {
        return host;
    }
    
    public String getIp() {
        return ip;
    }

    
    public void setDnsServer(String dnsServer) {
        this.dnsServer = dnsServer;
    }
    
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    
    public void setHost(String host) {
        this.host = host;
    }
    
    public void setIp(String ip) {
        this.ip = ip;
    }       
}
