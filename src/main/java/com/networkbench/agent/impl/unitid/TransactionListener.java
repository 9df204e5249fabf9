/*
 * Callback contract that receives an HTTP request, its response or its I/O error together with the
 * transaction state; each callback may throw, and isActive and isRecording report the listener's
 * status.
 */
package com.networkbench.agent.impl.unitid;

import cn.unitid.okhttp3.Request;
import cn.unitid.okhttp3.Response;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;

import java.io.IOException;

public interface TransactionListener {
    public void onRequest(Request request, NBSTransactionState transactionState) throws Exception;

    public void onResponse(Response response, NBSTransactionState transactionState) throws Exception;

    public void onError(NBSTransactionState transactionState, IOException ex) throws Exception;

    public boolean isActive();

    public boolean isRecording();
}
