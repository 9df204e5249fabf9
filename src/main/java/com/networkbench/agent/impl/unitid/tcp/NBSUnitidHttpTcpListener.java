/*
 * Times the phases of one OkHttp call and writes them into the thread-local NBSTransactionState
 * from UnitidClientFactory, forwarding each overridden event to an optional delegate listener.
 * Start events stamp System.currentTimeMillis() into fields; end events turn the stamps into DNS,
 * TCP, TLS, first-packet and remaining-download durations and resolve the server IP through the
 * shared SocketHostCache. responseBodyEnd sets finished, after which the guarded callbacks stop
 * recording until a later dnsStart calls reset. Most recording code catches and discards any
 * Throwable, so measurement errors do not reach the call.
 */
package com.networkbench.agent.impl.unitid.tcp;

import cn.unitid.okhttp3.Call;
import cn.unitid.okhttp3.Connection;
import cn.unitid.okhttp3.EventListener;
import cn.unitid.okhttp3.Handshake;
import cn.unitid.okhttp3.HttpUrl;
import cn.unitid.okhttp3.Protocol;
import cn.unitid.okhttp3.Request;
import cn.unitid.okhttp3.Response;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.socket.SocketHostCache;
import com.networkbench.agent.impl.unitid.UnitidClientFactory;
import com.networkbench.agent.impl.util.ContentLengthLimit;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

public class NBSUnitidHttpTcpListener extends EventListener {

    private String host;
    private boolean https;
    private int port;
    /**
     * Zero means not yet stamped; requestHeadersEnd and responseHeadersStart test for that with <=
     * 0 so they keep the first stamp.
     */
    private long connectStartTime = 0;
    private long sslStartTime, requestEndTime, responseStartTime;
    /**
     * Server IP reported to the transaction; set by dnsEnd on a cache miss or by connectEnd when
     * still empty, and not cleared by reset().
     */
    private String hostAddress;
    /**
     * Optional listener; each overridden callback forwards to it after super and before its own
     * recording, except dnsStart, which stamps its time first.
     */
    EventListener delegate;
    /**
     * Set by responseBodyEnd so a completed call's numbers are not overwritten by later events;
     * cleared only by reset() from dnsStart.
     */
    private boolean finished = false;
    long dnsStartTime;

    /**
     * Shared factory used for default clients; it creates a new listener for each call, so these
     * per-call timing fields are not shared.
     */
    public static final NBSUnitidHttpTcpFactory FACTORY = new NBSUnitidHttpTcpFactory();

    public NBSUnitidHttpTcpListener(HttpUrl url, EventListener delegate) {
        this.host = url.host();
        this.https = url.isHttps();
        this.port = url.port();
        this.delegate = delegate;
    }

    /**
     * Without a delegate every forwarding check is skipped.
     */
    public NBSUnitidHttpTcpListener(HttpUrl url) {
        this.host = url.host();
        this.port = url.port();
    }

    /**
     * Zeroes the timestamps and clears finished, so guarded callbacks record again.
     */
    private void reset() {
        connectStartTime = 0;
        sslStartTime = 0;
        requestEndTime = 0;
        responseStartTime = 0;
        finished = false;
    }


    @Override
    public void callEnd(Call call) {

        super.callEnd(call);

        if (delegate != null) {
            delegate.callEnd(call);
        }
        try {
            NBSTransactionState nbsTransactionState = UnitidClientFactory.transactionState.get();
            AgentLogger.log("callEnd   " + nbsTransactionState);
            if (nbsTransactionState != null) {
                // Not guarded by finished, unlike the timing callbacks, so TCP data is ended for
                // the thread's transaction even after the body completed.
                nbsTransactionState.endOkTcpData();
            }

        } catch (Throwable throwable) {

        }


    }

    @Override
    public void callFailed(Call call, IOException ioe) {

        super.callFailed(call, ioe);

        if (delegate != null) {
            delegate.callFailed(call, ioe);
        }

    }

    @Override
    public void callStart(Call call) {

        super.callStart(call);

        if (delegate != null) {
            delegate.callStart(call);
        }
        AgentLogger.log("callStart   " + "thread name : " + Thread.currentThread().getName());


    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {

        super.connectEnd(call, inetSocketAddress, proxy, protocol);

        if (delegate != null) {
            delegate.connectEnd(call, inetSocketAddress, proxy, protocol);
        }

        try {
            if (finished) {
                return;
            }
            try {
                // Skipped when dnsEnd or an earlier connectEnd already set hostAddress; otherwise
                // the host's cached address wins, then the connected socket's address, and a
                // socket address with no resolved InetAddress throws and is swallowed, leaving it
                // empty.
                if (ContentLengthLimit.isEmpty(hostAddress)) {
                    hostAddress = SocketHostCache.hosts.get(host) == null ? "" : SocketHostCache.hosts.get(host);
                    if (ContentLengthLimit.isEmpty(hostAddress)) {
                        hostAddress = inetSocketAddress.getAddress().getHostAddress();
                    }
                }
            } catch (Throwable throwable) {

            }
            NBSTransactionState nbsTransactionState = UnitidClientFactory.transactionState.get();
            if (nbsTransactionState != null) {
                // With TLS the connect time stops at secureConnectStart, excluding the handshake;
                // see getConnectTime.
                nbsTransactionState.setTcpHandShakeTime(getConnectTime());
                nbsTransactionState.setIpAddress(hostAddress);


            }

            if (nbsTransactionState != null) {
                AgentLogger.log("connectEnd  " + "nbsTransactionState :  " + nbsTransactionState);

            }
        } catch (Throwable throwable) {

        }


    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {

        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);

        if (delegate != null) {
            delegate.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }

    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {

        super.connectStart(call, inetSocketAddress, proxy);

        if (delegate != null) {
            delegate.connectStart(call, inetSocketAddress, proxy);
        }


        // Once finished, a new connect is not timed until dnsStart resets.
        if (finished) {
            return;
        }
        connectStartTime = System.currentTimeMillis();


    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {

        super.connectionAcquired(call, connection);

        if (delegate != null) {
            delegate.connectionAcquired(call, connection);
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {

        super.connectionReleased(call, connection);

        if (delegate != null) {
            delegate.connectionReleased(call, connection);
        }

    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {

        super.dnsEnd(call, s, list);

        if (delegate != null) {
            delegate.dnsEnd(call, s, list);
        }

        try {
            if (finished) {
                return;
            }
            AgentLogger.log("hostAddress  " + hostAddress);

            NBSTransactionState nbsTransactionState = UnitidClientFactory.transactionState.get();

            if (nbsTransactionState != null) {

                // On a cache miss the first resolved address is stored in the shared
                // SocketHostCache and reused by later calls to the same host; an empty list throws
                // at get(0), which is swallowed and skips the DNS elapse too.
                if (!SocketHostCache.hosts.containsKey(host)) {
                    hostAddress = list.get(0).getHostAddress();
                    nbsTransactionState.setIpAddress(hostAddress);
                    SocketHostCache.hosts.put(host, hostAddress);
                } else {

                    nbsTransactionState.setIpAddress(SocketHostCache.hosts.get(host));
                }


                // Example: dnsStart at 1000 and dnsEnd at 1035 give 35 ms.
                long dnsTime = System.currentTimeMillis() - dnsStartTime;
                nbsTransactionState.setDnsElapse((int) dnsTime);


                AgentLogger.log("dnsEnd  " + nbsTransactionState);
            }

        } catch (Throwable throwable) {

        }

    }

    @Override
    public void dnsStart(Call call, String s) {


        // Stamped before super and the delegate run, so time spent in the delegate's dnsStart
        // counts toward the DNS elapse; it is refreshed even when finished is set.
        dnsStartTime = System.currentTimeMillis();

        super.dnsStart(call, s);

        if (delegate != null) {
            delegate.dnsStart(call, s);
        }

        try {

            // A new lookup after the body completed restarts measurement, letting the guarded
            // callbacks that follow record again.
            if (finished) {
                reset();
            }
            NBSTransactionState nbsTransactionState = UnitidClientFactory.transactionState.get();
            if (nbsTransactionState != null) {
                AgentLogger.log("dnsStart   " + nbsTransactionState);
            }

        } catch (Throwable throwable) {

        }

    }


    /**
     * Example: connectStartTime 1000 and sslStartTime 1040 give 40 ms of TCP connect; without TLS,
     * sslStartTime is 0 and the end is the current time, so called in connectEnd at 1055 it gives
     * 55.
     */
    public int getConnectTime() {
        return (int) ((sslStartTime > 0 ? sslStartTime : System.currentTimeMillis()) - connectStartTime);
    }

    /**
     * Example: requestEndTime 2000 and responseStartTime 2120 give 120 ms; a difference of exactly
     * 0 is reported as 1.
     */
    public int getFirstPackageTime() {
        int firstTime = (int) (responseStartTime - requestEndTime);
        return firstTime == 0 ? 1 : firstTime;
    }

    public EventListener getListener() {
        return delegate;
    }

    /**
     * Called from secureConnectEnd, where now minus sslStartTime is the TLS handshake duration in
     * ms.
     */
    public int getSSlTime() {
        return (int) (System.currentTimeMillis() - sslStartTime);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {

        super.requestBodyEnd(call, byteCount);

        if (delegate != null) {
            delegate.requestBodyEnd(call, byteCount);
        }


        try {
            if (finished) {
                return;
            }
            // Unconditional, so when a body is sent it overwrites the stamp from requestHeadersEnd
            // and the first-packet time starts after the body.
            requestEndTime = System.currentTimeMillis();
            NBSTransactionState nbsTransactionState = UnitidClientFactory.transactionState.get();
            if (nbsTransactionState != null) {

                AgentLogger.log("requestBodyEnd  " + nbsTransactionState);

            }

        } catch (Throwable throwable) {

        }


    }

    @Override
    public void requestBodyStart(Call call) {

        super.requestBodyStart(call);

        if (delegate != null) {
            delegate.requestBodyStart(call);
        }

        try {
            NBSTransactionState nbsTransactionState = UnitidClientFactory.transactionState.get();
            if (nbsTransactionState != null) {
                AgentLogger.log("requestBodyStart   " + nbsTransactionState);
            }

        } catch (Throwable throwable) {

        }


    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {

        super.requestHeadersEnd(call, request);

        if (delegate != null) {
            delegate.requestHeadersEnd(call, request);
        }


        try {
            if (finished) {
                return;
            }

            // Keeps any earlier stamp; when no body follows, this is the request end used by
            // getFirstPackageTime.
            if (requestEndTime <= 0) {
                requestEndTime = System.currentTimeMillis();

            }

            NBSTransactionState nbsTransactionState = UnitidClientFactory.transactionState.get();
            if (nbsTransactionState != null) {
                AgentLogger.log("requestHeadersEnd   " + nbsTransactionState);

            }

        } catch (Throwable throwable) {

        }


    }

    @Override
    public void requestHeadersStart(Call call) {

        super.requestHeadersStart(call);

        if (delegate != null) {
            delegate.requestHeadersStart(call);
        }

        try {
            NBSTransactionState nbsTransactionState = UnitidClientFactory.transactionState.get();
            if (nbsTransactionState != null) {
                AgentLogger.log("requestHeadersStart  " + nbsTransactionState);
            }

        } catch (Throwable throwable) {

        }

    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {

        super.responseBodyEnd(call, byteCount);

        if (delegate != null) {
            delegate.responseBodyEnd(call, byteCount);
        }


        try {
            if (finished) {
                return;
            }

            NBSTransactionState nbsTransactionState = UnitidClientFactory.transactionState.get();
            if (nbsTransactionState != null) {
                // Rewrites the first-packet period, then the remaining download time as body end
                // minus responseStartTime: a response starting at 2120 and ending at 2500 gives
                // 380 ms.
                nbsTransactionState.setFirstPacketPeriod(getFirstPackageTime());
                long time = System.currentTimeMillis();
                nbsTransactionState.setRemainPackage((int) (time - responseStartTime));
                nbsTransactionState.setokhttp3(true);
                nbsTransactionState.setEndTime(time);

            }
            // Set even when the thread has no transaction state, so guarded callbacks stay idle
            // until the next dnsStart.
            finished = true;


        } catch (Throwable throwable) {

        }


    }

    @Override
    public void responseBodyStart(Call call) {

        super.responseBodyStart(call);

        if (delegate != null) {
            delegate.responseBodyStart(call);
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {

        super.responseHeadersEnd(call, response);

        if (delegate != null) {
            delegate.responseHeadersEnd(call, response);
        }

    }

    @Override
    public void responseHeadersStart(Call call) {

        super.responseHeadersStart(call);

        if (delegate != null) {
            delegate.responseHeadersStart(call);
        }

        try {
            if (finished) {
                return;
            }

            // Keeps the earliest stamp if headers start again before reset.
            if (responseStartTime <= 0) {
                responseStartTime = System.currentTimeMillis();
            }


            NBSTransactionState nbsTransactionState = UnitidClientFactory.transactionState.get();
            if (nbsTransactionState != null) {
                nbsTransactionState.setFirstPacketPeriod(getFirstPackageTime());
                AgentLogger.log("responseHeadersStart   " + nbsTransactionState);
            }

        } catch (Throwable throwable) {

        }


    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {

        super.secureConnectEnd(call, handshake);

        if (delegate != null) {
            delegate.secureConnectEnd(call, handshake);
        }

        try {
            if (finished) {
                return;
            }
            AgentLogger.log("secureConnectEnd : " + "hostName : " + this.host);
            AgentLogger.log("secureConnectEnd : " + "getSSlTime() : " + getSSlTime());
            NBSTransactionState nbsTransactionState = UnitidClientFactory.transactionState.get();
            if (nbsTransactionState != null) {
                // getConnectTime ends at the same sslStartTime, so TCP and TLS times do not
                // overlap.
                nbsTransactionState.setSslHandShakeTime(getSSlTime());
            }

        } catch (Throwable throwable) {

        }


    }

    @Override
    public void secureConnectStart(Call call) {

        super.secureConnectStart(call);

        if (delegate != null) {
            delegate.secureConnectStart(call);
        }
        if (finished) {
            return;
        }
        // Start point for getSSlTime and end point for getConnectTime; not updated once finished.
        sslStartTime = System.currentTimeMillis();

    }
}
