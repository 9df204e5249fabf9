/*
 * Runnable that carries an operation code and a string and, when run, applies the operation to the
 * push client between NBSRunnableInstrumentation hooks. Code 3 passes the string as an alias, code
 * 4 passes it as a topic, and any other code does nothing.
 */
package com.vivo.push.restructure.a.a;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.vivo.push.PushClient;

@NBSInstrumented
final class f implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final e c;
    /**
     * Alias or topic name, depending on the operation code in a.
     */
    final String b;
    final int a;

    f(e owner, int i, String str) {
        this.c = owner;
        this.a = i;
        this.b = str;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        int i = this.a;
        // 3 unbinds the alias, 4 deletes the topic
        if (i == 3) {
            // A null listener is passed, so the result of the call is not reported back here.
            PushClient.getInstance(com.vivo.push.restructure.a_2.a().b()).unBindAlias(this.b, null);
        } else if (i == 4) {
            PushClient.getInstance(com.vivo.push.restructure.a_2.a().b()).delTopic(this.b, null);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
