/*
 * Base for hooks that build their handler from a hook source and then run an install step, both
 * from the constructor.
 */
package com.networkbench.agent.impl.performance.coulometry.hook;

import android.content.Context;

import com.networkbench.agent.impl.performance.coulometry.source.HookSource;

public abstract class BaseHook {
    protected Context context;
    protected HookHandler handler;
    public BaseHook(Context context,HookSource hookSource) {
        this.context = context;
        // Both calls run inside this constructor before any subclass field initializers, so
        // overrides must not depend on subclass fields.
        handler = createHandler(hookSource);
        onInstall();
    }

    public HookHandler getHandler() {
        return handler;
    }

    public abstract HookHandler createHandler(HookSource hookSource);
    public abstract void onInstall();
}
