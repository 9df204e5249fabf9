/*
 * Wraps one HTTP call as a Runnable so it can be handed to a thread or executor. run passes the
 * stored call and callback to the request handler, between the instrumentation hooks that mark the
 * start and end of the run.
 */
package com.selrovel.passport.net;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.selrovel.passport.net.interfaces.CallBack;
import com.selrovel.passport.net.interfaces.IRequestHandler;
import com.selrovel.passport.net.request.HttpCall;

@NBSInstrumented
public class HttpAsyncTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private HttpCall httpCall;
    private CallBack callBack;
    private IRequestHandler requestHandler;

    public HttpAsyncTask(HttpCall httpCall, CallBack callBack, IRequestHandler requestHandler) {
        this.httpCall = httpCall;
        this.callBack = callBack;
        this.requestHandler = requestHandler;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        //调用请求处理器
        requestHandler.handleRequest(httpCall, callBack);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
