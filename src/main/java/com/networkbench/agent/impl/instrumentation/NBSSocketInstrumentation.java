/*
 * Times Socket.connect calls and records them as "socket" spans when collection is enabled. Each
 * connect overload starts a span tagged with host, IP and port, measures the connect time, marks
 * the span as an error on failure and finishes it in a finally block. IOException and
 * RuntimeException are rethrown after being recorded, so callers see the same failures as with a
 * plain connect.
 */
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.session.ISpan;
import com.networkbench.agent.impl.session.NullSpan;
import com.networkbench.agent.impl.session.SpanStatus;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.StringChecker;
import com.networkbench.agent.impl.util.AgentConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * For APM plugin,instrument socket connect.
 */

public class NBSSocketInstrumentation {

    private static final String TAG = "NBSSocketInstrumentation";

    public static void connect(Socket socket, SocketAddress endPoint) throws IOException {
        // Starts as a NullSpan so the finally block always has a span to finish, even when
        // collection is off or span creation fails.
        ISpan span = new NullSpan();
        try {
            if (!AgentConfig.getInstance().isCollectionEnabled()) {
                socket.connect(endPoint);
                return;
            }
            // The span is built before the start time is taken, so span setup is not counted in
            // the connect duration.
            span = fillTransactionBeforeConnect(socket, endPoint);
            long start = System.currentTimeMillis();

            socket.connect(endPoint);
            fillTransactionAfterConnect(socket, span, start);
        } catch (IOException e) {
            parseException(e, span);
            throw e;
        } catch (RuntimeException e) {
            parseException(e, span);
            throw e;
        } catch (Throwable throwable) {
            parseException(throwable, span);
        } finally {
            span.finish();
        }
    }

    private static void fillTransactionAfterConnect(Socket socket, ISpan span, long start) {
        try {
            // A connect that returns without a connected socket records 0 ms.
            if (socket.isConnected()) {
                span.setMetric("connect", (System.currentTimeMillis() - start), "ms");
            } else {
                span.setMetric("connect", 0, "ms");
            }
        } catch (Throwable throwable) {
            Logger.error(TAG, "Error fill transaction for socket", throwable);
        }
    }

    private static ISpan fillTransactionBeforeConnect(Socket socket, SocketAddress endPoint) {
        ISpan span = new NullSpan();
        try {
            // Only an InetSocketAddress carries host and port; any other address gets a NullSpan
            // and is not recorded.
            if (!(endPoint instanceof InetSocketAddress)) return span;
            // getHostName may do a reverse lookup when the address was given as an IP.
            span = NBSAppAgent.startSpan(((InetSocketAddress) endPoint).getHostName(), "socket");
            InetAddress inetAddress = ((InetSocketAddress) endPoint).getAddress();
            // The ip tag is added only when the endpoint is resolved, because an unresolved
            // endpoint has no InetAddress.
            String ip = "";
            if (inetAddress != null && !StringChecker.isEmpty(inetAddress.getHostAddress())) {
                ip = inetAddress.getHostAddress();
            }
            if (!StringChecker.isEmpty(ip)) {
                span.setTag("ip", ip);
            }
            span.setTag("port", String.valueOf(((InetSocketAddress) endPoint).getPort()));
        } catch (Throwable throwable) {
            Logger.error(TAG, "Error fill transaction before connect", throwable);
        }
        return span;
    }

    private static void parseException(Throwable e, ISpan span) {
        if (e != null) {
            // E.g. a ConnectException with message "Connection refused" gives
            // "java.net.ConnectException: Connection refused", while errorMessage holds only the
            // class name.
            String error = e.getClass().getName() + ": " + e.getMessage();
            Logger.debug(TAG, "parseException error: " + error);
            span.setData("error", error);
            span.setTag("errorMessage", e.getClass().getName());
        }
        // The error status is set even when the exception is null.
        span.setStatus(SpanStatus.SPAN_STATUS_ERROR);
    }

    /**
     * Same flow as the overload without a timeout, with the timeout passed on to Socket.connect.
     */
    public static void connect(Socket socket, SocketAddress endPoint, int timeout) throws IOException {
        ISpan span = new NullSpan();
        try {
            if (!AgentConfig.getInstance().isCollectionEnabled()) {
                socket.connect(endPoint, timeout);
                return;
            }
            span = fillTransactionBeforeConnect(socket, endPoint);
            long start = System.currentTimeMillis();

            socket.connect(endPoint, timeout);
            fillTransactionAfterConnect(socket, span, start);
        } catch (IOException e) {
            parseException(e, span);
            throw e;
        } catch (RuntimeException e) {
            parseException(e, span);
            throw e;
        } catch (Throwable throwable) {
            parseException(throwable, span);
        } finally {
            span.finish();
        }
    }
}
