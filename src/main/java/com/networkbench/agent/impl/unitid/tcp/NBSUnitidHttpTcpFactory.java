/*
 * Creates one NBSUnitidHttpTcpListener per call, wrapping the delegate factory's listener when one
 * is set. Delegate listeners with a certain class-name prefix are returned unwrapped, and
 * setFactory ignores factories from this agent's own package, so it cannot chain to itself.
 */
package com.networkbench.agent.impl.unitid.tcp;

import cn.unitid.okhttp3.Call;
import cn.unitid.okhttp3.EventListener;

public class NBSUnitidHttpTcpFactory implements EventListener.Factory {

    private EventListener.Factory delegate;

    @Override
    public EventListener create(Call call) {

        if (delegate != null) {
            EventListener _delegate = delegate.create(call);
            if (_delegate.getClass().getName().startsWith("com.tencent")) {

                return _delegate;

            }
            return new NBSUnitidHttpTcpListener(call.request().url(), _delegate);
        }
        return new NBSUnitidHttpTcpListener(call.request().url());
    }

    public void setFactory(EventListener.Factory delegate) {
        if (delegate.getClass().getName().startsWith("com.networkbench.agent.impl")) {
            return;
        }
        this.delegate = delegate;
    }
}
