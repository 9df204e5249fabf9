package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class whose methods carry the agent's instrumentation calls.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
