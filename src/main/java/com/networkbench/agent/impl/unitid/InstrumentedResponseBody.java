/*
 * Wraps a response body so its bytes are read through a ResponseSourceWrapper built with the
 * transaction state, the tracking flag and the wrapped body's content length. Length, type and
 * close go straight to the wrapped body, and source() creates the wrapper lazily on first use and
 * caches the buffered result.
 */
package com.networkbench.agent.impl.unitid;

import cn.unitid.okhttp3.MediaType;
import cn.unitid.okhttp3.ResponseBody;
import cn.unitid.okio.BufferedSource;
import cn.unitid.okio.Okio;
import cn.unitid.okio.Source;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.logging.AgentLoggerFactory;
import com.networkbench.agent.impl.logging.LogSink;

public class InstrumentedResponseBody extends ResponseBody {
    private static final LogSink logger = AgentLoggerFactory.getLogger();
    private final ResponseBody responseBody;
    private BufferedSource bufferedSource;
    private NBSTransactionState transactionState;
    private boolean tracking;

    public InstrumentedResponseBody(ResponseBody responseBody, NBSTransactionState transactionState, boolean tracking) {
        this.responseBody = responseBody;
        this.transactionState = transactionState;
        this.tracking = tracking;
    }

    private Source wrapSource(BufferedSource source) {
        return new ResponseSourceWrapper(transactionState, source, tracking, responseBody.contentLength());
    }

    @Override
    public void close() {
        this.responseBody.close();
    }

    @Override
    public long contentLength() {
        return this.responseBody != null ? this.responseBody.contentLength() : 0L;
    }

    @Override
    public MediaType contentType() {
        return this.responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built on the first call only: later calls return the same buffered source, so the body
        // is wrapped once and bytes already buffered stay readable.
        if (this.bufferedSource == null) {
            this.bufferedSource = Okio.buffer(wrapSource(this.responseBody.source()));
        }
        return this.bufferedSource;
    }
}
