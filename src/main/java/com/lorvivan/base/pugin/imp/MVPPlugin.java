/*
 * The event properties are an untyped Object, so their form is up to the implementation.
 */
package com.lorvivan.base.pugin.imp;

import com.lorvivan.base.pugin.Plugin;

/**
 * Plugin contract of the MVP module: reports an event to the Kafka statistics.
 */
public interface MVPPlugin extends Plugin {
    void reportKafka(Object properties);
}
