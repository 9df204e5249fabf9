/*
 * Creates unstarted threads named by the prefix, a dash and a count starting at 1 ("io-1",
 * "io-2"); the AtomicInteger keeps the numbers distinct even when threads are made concurrently.
 */
package com.networkbench.agent.impl.util.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes threads named after the given prefix and a running number.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + count.incrementAndGet());
    }
}
