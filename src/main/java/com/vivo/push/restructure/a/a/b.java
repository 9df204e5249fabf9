/*
 * Runnable that, when run, calls d() on the owner passed to its constructor, with the call wrapped
 * in NBSRunnableInstrumentation pre- and post-run hooks.
 */
package com.vivo.push.restructure.a.a;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class b implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final a_2 a;

    b(a_2 owner) {
        this.a = owner;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.a.d();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
