/*
 * Replaces the sink passed to a body's write with a capturing NBSOk3ForwardingSink, but only when
 * collection and network content recording are both on and the body is an NBSOk3RequestBody.
 * Otherwise, or on any error, the original sink comes back unchanged.
 */
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.session.network.NBSNetworkCallbackManager;
import com.networkbench.agent.impl.util.AgentConfig;

import okio.BufferedSink;

/**
 * 将 {@code RequestBody#writeTo(BufferedSink)} 的 {@code sink} 替换为代理 {@link NBSOk3ForwardingSink}，
 * 并在写入前清空上一轮捕获。
 */
public class NBSOk3RequestBodyInstrument {

    public static BufferedSink wrapSink(Object requestBody, BufferedSink sink) {
        if (sink == null) return sink;
        try {
            if (!AgentConfig.getInstance().isCollectionEnabled()) return sink;
            if (!NBSNetworkCallbackManager.instance.isEnableNetworkContentRecord()) return sink;

            if (requestBody instanceof NBSOk3RequestBody) {
                NBSOk3RequestBody ok3Body = (NBSOk3RequestBody) requestBody;
                // Drops the previous capture so each write starts from an empty buffer.
                ok3Body.clearCaptured();
                return new NBSOk3ForwardingSink(sink, ok3Body);
            }
        } catch (Throwable ignore) {
        }
        return sink;
    }
}
