/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.networkbench.agent.impl.performance.coulometry.hook.traffic;

public final class TrafficStubI {
}
